/*
 * Click handler for a preference that starts band discovery on the preferences screen, holding the
 * screen through a weak reference so the listener does not keep it alive.
 */
package io.mellevex.iotool.servicemsband;

import android.preference.Preference;

import java.lang.ref.WeakReference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    private WeakReference preferencesRef;

    public PreferenceClickListener(IoToolSensorServiceMSBandPreferences ioToolSensorServiceMSBandPreferences) {
        preferencesRef = new WeakReference(ioToolSensorServiceMSBandPreferences);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        IoToolSensorServiceMSBandPreferences msBandPreferences = (IoToolSensorServiceMSBandPreferences) preferencesRef.get();
        if (msBandPreferences != null)
            msBandPreferences.startBandDiscovery();

        // Returns false when the screen has been collected, so the click is not reported as
        // handled.
        return (msBandPreferences != null);
    }
}
