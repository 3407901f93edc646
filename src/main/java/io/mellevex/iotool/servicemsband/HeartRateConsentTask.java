/*
 * Background task that connects the preferences screen to the band and asks the user for
 * heart-rate consent. The request needs the Activity passed in as the first WeakReference
 * argument. Failures are passed to publishProgress as one-element arrays, so onProgressUpdate
 * shows them as toasts on the UI thread.
 */
package io.mellevex.iotool.servicemsband;

import android.app.Activity;
import android.os.AsyncTask;

import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandException;

import java.lang.ref.WeakReference;

class HeartRateConsentTask extends AsyncTask<WeakReference, String, Void> {
    final IoToolSensorServiceMSBandPreferences preferences;

    HeartRateConsentTask(IoToolSensorServiceMSBandPreferences iotoolprefs) {
        super();
        preferences = iotoolprefs;
    }

    protected void onProgressUpdate(String... message) {
        showMessage(message);
    }

    /**
     * The Activity is held weakly so a pending task does not keep a closed screen alive; if it has
     * been collected, the connection still happens but no consent dialog is requested.
     */
    protected Void doInBackground(WeakReference... weakReference) {
        try {
            if(preferences.connectBand()) {
                if(weakReference[0].get() != null) {
                    preferences.bandClient.getSensorManager().requestHeartRateConsent((Activity) weakReference[0].get(), new HeartRateConsentCallback(this));
                }
            } else {
                // With no paired bands, both the not-paired and the not-found toast are shown, in
                // that order; otherwise only not-found.
                if(BandClientManager.getInstance().getPairedBands().length == 0) {
                    publishProgress(new String[]{preferences.getResources().getString(R.string.error_band_not_paired)});
                }

                publishProgress(new String[]{preferences.getResources().getString(R.string.error_band_not_found)});
            }
        } catch (BandException e) {
            // SDK errors map to specific messages; any other error type shows the generic text
            // followed by the exception message.
            switch (e.getErrorType()) {
                case SERVICE_ERROR:
                    publishProgress(new String[]{preferences.getResources().getString(R.string.error_bandservice_unavailable)});
                    break;
                case UNSUPPORTED_SDK_VERSION_ERROR:
                    publishProgress(new String[]{preferences.getResources().getString(R.string.error_sdk_version)});
                    break;
                default:
                    publishProgress(new String[]{preferences.getResources().getString(R.string.error_unknown) + ": " + e.getMessage()});
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the first string is shown, which matches the one-element arrays passed to
     * publishProgress.
     */
    protected void showMessage(String... msg) {
        preferences.showToast(msg[0]);
    }
}
