/*
 * Runs the preferences screen's onBackPressedHook on a background thread, holding the screen
 * weakly and skipping the call if it has already been collected.
 */
package io.mellevex.iotool.servicemsband;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

class PreferencesUpdateTask extends AsyncTask<Void, Void, Void> {
    private WeakReference preferencesRef;

    public PreferencesUpdateTask(IoToolSensorServiceMSBandPreferences iotoolPreferences) {
        this.preferencesRef = new WeakReference(iotoolPreferences);
    }

    protected Void doInBackground(Void... params) {
        IoToolSensorServiceMSBandPreferences preferences = (IoToolSensorServiceMSBandPreferences) this.preferencesRef.get();
        if (preferences != null) {
            preferences.onBackPressedHook();
        }

        return null;
    }
}
