/*
 * Settings screen for the band service. It loads the preference XML and attaches a click listener
 * to the heart-rate consent entry. On Android M and later it schedules a storage permission
 * request when that permission is missing. On teardown it starts a preferences update task and
 * disconnects any band client. startBandDiscovery runs a HeartRateConsentTask against this
 * activity, and connectBand lazily creates and connects a client for the first paired band; the
 * bandClient field is the state these share with onDestroy.
 */
package io.mellevex.iotool.servicemsband;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.microsoft.band.BandClient;
import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandException;
import com.microsoft.band.BandInfo;
import com.microsoft.band.ConnectionState;

import java.lang.ref.WeakReference;

import io.mellevex.iotool.library.base.IoToolSensorManagerPreferencesActivity;
import io.mellevex.iotool.library.base.ServiceUtils;

public class IoToolSensorServiceMSBandPreferences extends IoToolSensorManagerPreferencesActivity {

    private PreferenceManager preferenceManager;
    private PreferenceScreen hrConsentScreen;

    /**
     * Stays null until connectBand finds a paired band. After that it is reused by later calls and
     * disconnected in onDestroy.
     */
    BandClient bandClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setIcon(ServiceUtils.getServiceIcon(this, "MSBand"));
        addPreferencesFromResource(R.xml.msbandservicepreferences);
        preferenceManager = getPreferenceManager();
        // Must run after preferenceManager is assigned on the line above, because the consent
        // lookup uses it.
        initHeartRateConsent();

        onPreferencesReady();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 69 is handled; results for any other code are ignored.
            case 69: {
                boolean fail = false;
                // An empty result array counts as a failure, and so does any single denied
                // permission. Either one shows a toast and closes the screen.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) fail = true;
                    }
                } else {
                    fail = true;
                }

                if (fail) {
                    Toast.makeText(getApplicationContext(), "MSBand " + getString(R.string.request_permission_explanation), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runtime permission checks exist only from API 23 (M) upward, so older devices skip this
        // block entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionPostponed = false;

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionPostponed = true;

            if (permissionPostponed) {
                Handler handler = new Handler();
                // The request is not made at once. It is posted to run 100 ms later through a
                // StoragePermissionRequester built from this activity.
                handler.postDelayed(new StoragePermissionRequester(this), 100);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ServiceUtils.onWindowAttached(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        onBackPressedHook();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The update task is started after super.onDestroy() returns.
        PreferencesUpdateTask updateTask = new PreferencesUpdateTask(this);
        updateTask.execute();

        if (bandClient != null) {
            try {
                // await() blocks the calling thread until the disconnect finishes. Interruption
                // and band errors are swallowed so teardown still completes.
                bandClient.disconnect().await();
            } catch (InterruptedException e) {
            } catch (BandException e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    final void startBandDiscovery() {
        // The task receives a weak reference, so it does not keep the activity from being garbage
        // collected after the activity closes.
        WeakReference reference = new WeakReference<>(this);
        HeartRateConsentTask hrTask = new HeartRateConsentTask(this);
        hrTask.execute(reference);
    }

    private void initHeartRateConsent() {
        // The entry is looked up by its key string and cast to PreferenceScreen before the
        // listener is attached.
        hrConsentScreen = (PreferenceScreen) preferenceManager.findPreference(getString(R.string.preference_key_screen_hr_consent));
        hrConsentScreen.setOnPreferenceClickListener(new PreferenceClickListener(this));
    }

    private void onPreferencesReady() {

    }

    final void onBackPressedHook() {
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false when no band is paired. If more than one band is paired, index 0 is chosen. A
     * client that is already connected returns true without reconnecting. Otherwise
     * connect().await() blocks until a state comes back, and only CONNECTED counts as success.
     * Band errors and interruption propagate to the caller.
     */
    final boolean connectBand() throws BandException, InterruptedException {
        if (bandClient == null) {
            BandInfo[] pairedBands = BandClientManager.getInstance().getPairedBands();

            if (pairedBands.length == 0) return false;

            bandClient = BandClientManager.getInstance().create(getBaseContext(), pairedBands[0]);
        } else if (ConnectionState.CONNECTED == bandClient.getConnectionState()) {
            return true;
        }

        return (ConnectionState.CONNECTED == bandClient.connect().await());
    }

}
