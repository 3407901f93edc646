/*
 * Opens the settings activity through Robolectric and taps its entries by list position: 0 is the
 * heart-rate consent entry and 1 the tracking checkbox, as the tests use them. It checks the icon,
 * the storage permission request and what a denial does. It also checks that a consent tap reaches
 * the band or toasts the same errors the service does, and that analytics follows the tracking
 * setting.
 */
package io.mellevex.iotool.servicemsband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandErrorType;
import com.microsoft.band.BandException;
import com.microsoft.band.UserConsent;
import com.microsoft.band.sensors.BandHeartRateEvent;
import com.microsoft.band.sensors.HeartRateQuality;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class ScreenTest extends BandTest {

    IoToolSensorServiceMSBandPreferences open() {
        return Robolectric.buildActivity(IoToolSensorServiceMSBandPreferences.class).setup().get();
    }

    /** Taps the entry at this position of the screen. */
    static void tap(IoToolSensorServiceMSBandPreferences screen, int position) {
        // The position picks the entry in the screen's list; the idle then runs whatever the tap
        // posted, so toasts and consent changes are visible.
        screen.getPreferenceScreen().onItemClick(null, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean showsIcon(View view) {
        // Searches the view tree depth first for an ImageView whose drawable was created from
        // R.drawable.ic_msband.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.ic_msband) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (showsIcon(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void theScreenShowsItsEntriesAndAsksForStorage() {
        IoToolSensorServiceMSBandPreferences screen = open();

        assertTrue(showsIcon(screen.getWindow().getDecorView()));
        assertTrue(screen.findPreference(text(R.string.preference_key_screen_hr_consent)) instanceof PreferenceScreen);
        assertTrue(screen.findPreference(text(R.string.preference_key_allowtracking)) instanceof CheckBoxPreference);
        // The permission request is checked only after the looper has run 100 ms of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(69, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void onlyADeniedStoragePermissionClosesTheScreen() {
        IoToolSensorServiceMSBandPreferences screen = open();
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // A grant leaves the screen open with no toast; a denial with the same request code
        // finishes it and toasts "MSBand " plus the explanation.
        screen.onRequestPermissionsResult(69, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(screen.isFinishing());
        assertToasts();

        screen.onRequestPermissionsResult(69, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertToasts("MSBand " + text(R.string.request_permission_explanation));
    }

    @Test
    public void theConsentTheBandUserGivesLetsHeartRateRegister() {
        band.sensorManager.consentAnswer = UserConsent.GRANTED;
        tap(open(), 0);

        assertEquals(UserConsent.GRANTED, band.sensorManager.getCurrentHeartRateConsent());
        start("HeartRate@MSBand");
        assertEquals(List.of("HeartRate@MSBand 1 60"), send(new BandHeartRateEvent(1, 60, HeartRateQuality.LOCKED)));
        assertToasts();
    }

    @Test
    public void aConsentTapWithoutABandToastsLikeTheService() {
        // pair() with no band leaves none paired, so the first tap toasts not paired then not
        // found; pairing a band whose connection throws a service error makes the second tap toast
        // service unavailable, and consent stays UNSPECIFIED.
        BandClientManager.getInstance().pair();
        IoToolSensorServiceMSBandPreferences screen = open();
        tap(screen, 0);
        band.connectError = new BandException("asleep", BandErrorType.SERVICE_ERROR);
        BandClientManager.getInstance().pair(band);
        tap(screen, 0);

        assertToasts(text(R.string.error_band_not_paired), text(R.string.error_band_not_found), text(R.string.error_bandservice_unavailable));
        assertEquals(UserConsent.UNSPECIFIED, band.sensorManager.getCurrentHeartRateConsent());
    }

    @Test
    public void analyticsFollowsTheTrackingSettingOnEveryStart() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        assertFalse(analytics.isAnalyticsCollectionEnabled());

        // Tapping entry 1 turns tracking on; analytics is checked after the application's onCreate
        // runs again.
        tap(open(), 1);
        ((AcraApplication) app).onCreate();
        assertTrue(analytics.isAnalyticsCollectionEnabled());
    }
}
