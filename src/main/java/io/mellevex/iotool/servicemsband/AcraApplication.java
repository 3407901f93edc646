/*
 * Application entry point that switches on the inherited enabled flag and runs base startup. It
 * then turns Firebase analytics collection on or off from the user's stored tracking preference.
 */
package io.mellevex.iotool.servicemsband;

import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.mellevex.app.BaseApplication;

public class AcraApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate() runs, so the flag is already true during base-class startup.
        enabled = true;
        super.onCreate();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(isAnalyticsAllowed());
    }

    public boolean isAnalyticsAllowed() {
        // Both the key and the default are looked up by resource name at runtime. A stored
        // preference value wins, and the bool resource is used only when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(getResources().getIdentifier("preference_key_allowtracking", "string", getPackageName())), getResources().getBoolean(getResources().getIdentifier("preference_default_allowtracking", "bool", getPackageName())));
    }

}
