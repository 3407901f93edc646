/*
 * Background task that connects the service to the band and registers one listener for each sensor
 * whose active flag is set on the service. Heart rate and RR interval also need granted heart-rate
 * consent. Galvanic skin response, RR interval, ambient light, barometer and altimeter also need
 * hardware version 20 or later. Each refusal or error is passed to publishProgress as a
 * one-element string array, and onProgressUpdate shows it as a toast on the UI thread. After a
 * successful connection the task ends with showState(2), even if some sensors were refused.
 */
package io.mellevex.iotool.servicemsband;

import android.os.AsyncTask;

import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandException;
import com.microsoft.band.UserConsent;
import com.microsoft.band.sensors.GsrSampleRate;
import com.microsoft.band.sensors.SampleRate;

class SensorRegistrationTask extends AsyncTask<Void, String, Void> {
    final IoToolSensorServiceMSBand band;

    SensorRegistrationTask(IoToolSensorServiceMSBand bandService) {
        super();
        band = bandService;
    }

    /**
     * AsyncTask calls this on the UI thread, which lets the task raise toasts from background
     * work.
     */
    protected void onProgressUpdate(String... message) {
        showMessage(message);
    }

    protected Void doInBackground(Void... params) {
        try {
            if (band.connectBand()) {
                // Clearing every listener first makes each run start from an empty set, so
                // rerunning the task after the flags change drops sensors whose flag is now false
                // and does not register a listener twice.
                band.bandClient.getSensorManager().unregisterAllListeners();
                // Several sensors below are only available from hardware version 20 on
                int hardwareVersion = Integer.parseInt(band.bandClient.getHardwareVersion().await());
                // Accelerometer and gyroscope are registered with the MS16 sample rate; the
                // following sensors are registered without a rate argument.
                if (band.accelerometerActive)
                    band.bandClient.getSensorManager().registerAccelerometerEventListener(band.accelerometerListener, SampleRate.MS16);
                if (band.gyroscopeActive)
                    band.bandClient.getSensorManager().registerGyroscopeEventListener(band.gyroscopeListener, SampleRate.MS16);
                if (band.distanceActive)
                    band.bandClient.getSensorManager().registerDistanceEventListener(band.distanceListener);
                if (band.pedometerActive)
                    band.bandClient.getSensorManager().registerPedometerEventListener(band.pedometerListener);
                if (band.skinTemperatureActive)
                    band.bandClient.getSensorManager().registerSkinTemperatureEventListener(band.skinTemperatureListener);
                if (band.uvActive)
                    band.bandClient.getSensorManager().registerUVEventListener(band.uvListener);
                if (band.contactActive)
                    band.bandClient.getSensorManager().registerContactEventListener(band.contactListener);
                if (band.caloriesActive)
                    band.bandClient.getSensorManager().registerCaloriesEventListener(band.caloriesListener);
                if (band.heartRateActive) {
                    // Consent is only read here, not requested; without GRANTED the listener is
                    // skipped and the user sees the consent error.
                    if (band.bandClient.getSensorManager().getCurrentHeartRateConsent() == UserConsent.GRANTED)
                        band.bandClient.getSensorManager().registerHeartRateEventListener(band.heartRateListener);
                    else
                        publishProgress(new String[]{band.getResources().getString(R.string.error_hr_consent)});
                }
                if (band.galvanicSkinResponseActive) {
                    // GSR is registered at the MS200 rate; for example, a band reporting hardware
                    // version 19 gets the "Galvanic Skin Response" not-supported toast instead.
                    if (hardwareVersion >= 20)
                        band.bandClient.getSensorManager().registerGsrEventListener(band.gsrListener, GsrSampleRate.MS200);
                    else
                        publishProgress(new String[]{"Galvanic Skin Response " + band.getResources().getString(R.string.error_not_supported)});
                }
                if (band.rrIntervalActive) {
                    // The version check comes before the consent check, so an older band reports
                    // not supported whether or not consent was given.
                    if (hardwareVersion < 20)
                        publishProgress(new String[]{"RR Interval " + band.getResources().getString(R.string.error_not_supported)});
                    else if (band.bandClient.getSensorManager().getCurrentHeartRateConsent() == UserConsent.GRANTED)
                        band.bandClient.getSensorManager().registerRRIntervalEventListener(band.rrIntervalListener);
                    else
                        publishProgress(new String[]{band.getResources().getString(R.string.error_hr_consent)});
                }
                if (band.ambientLightActive) {
                    if (hardwareVersion >= 20)
                        band.bandClient.getSensorManager().registerAmbientLightEventListener(band.ambientLightListener);
                    else
                        publishProgress(new String[]{"Ambient Light " + band.getResources().getString(R.string.error_not_supported)});
                }
                // On older hardware, a message appears only for each of the air-pressure and
                // temperature recorders that is enabled, so a set flag with neither recorder
                // enabled produces no toast at all.
                if (band.airPressureActive) {
                    if (hardwareVersion >= 20) {
                        band.bandClient.getSensorManager().registerBarometerEventListener(band.barometerListener);
                    } else {
                        if (band.airPressureRecorder.isEnabled())
                            publishProgress(new String[]{"Air Pressure " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.temperatureRecorder.isEnabled())
                            publishProgress(new String[]{"Temperature " + band.getResources().getString(R.string.error_not_supported)});
                    }
                }

                // As with the barometer, on older hardware a not-supported toast is shown only for
                // each enabled recorder among the eleven checked below, so several toasts can
                // appear in one run.
                if (band.floorsAndStepsActive) {
                    if (hardwareVersion >= 20) {
                        band.bandClient.getSensorManager().registerAltimeterEventListener(band.altimeterListener);
                    } else {
                        if (band.flightsAscendedRecorder.isEnabled())
                            publishProgress(new String[]{"Flights Ascended " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.flightsAscendedTodayRecorder.isEnabled())
                            publishProgress(new String[]{"Flights Ascended Today " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.flightsDescendedRecorder.isEnabled())
                            publishProgress(new String[]{"Flights Descended " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.rateRecorder.isEnabled())
                            publishProgress(new String[]{"Rate " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.steppingGainRecorder.isEnabled())
                            publishProgress(new String[]{"Stepping Gain " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.steppingLossRecorder.isEnabled())
                            publishProgress(new String[]{"Stepping Loss " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.stepsAscendedRecorder.isEnabled())
                            publishProgress(new String[]{"Steps Ascended " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.stepsDescendedRecorder.isEnabled())
                            publishProgress(new String[]{"Steps Descended " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.totalGainRecorder.isEnabled())
                            publishProgress(new String[]{"Total Gain " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.totalGainTodayRecorder.isEnabled())
                            publishProgress(new String[]{"Total Gain Today " + band.getResources().getString(R.string.error_not_supported)});
                        if (band.totalLossRecorder.isEnabled())
                            publishProgress(new String[]{"Total Loss " + band.getResources().getString(R.string.error_not_supported)});
                    }
                }

                // Reached only when the connection succeeded and no exception was thrown.
                band.showState(2);
            } else {
                // With no paired bands, both the not-paired and the not-found toast are shown;
                // otherwise only not-found.
                if (BandClientManager.getInstance().getPairedBands().length == 0)
                    publishProgress(new String[]{band.getResources().getString(R.string.error_band_not_paired)});

                publishProgress(new String[]{band.getResources().getString(R.string.error_band_not_found)});
            }
        } catch (BandException e) {
            // Service and SDK-version errors get their own messages; any other error type shows
            // the generic text plus the exception message.
            switch (e.getErrorType()) {
                case SERVICE_ERROR:
                    publishProgress(new String[]{band.getResources().getString(R.string.error_bandservice_unavailable)});
                    break;
                case UNSUPPORTED_SDK_VERSION_ERROR:
                    publishProgress(new String[]{band.getResources().getString(R.string.error_sdk_version)});
                    break;
                default:
                    publishProgress(new String[]{band.getResources().getString(R.string.error_unknown) + ": " + e.getMessage()});
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the first string is shown, matching the one-element arrays passed to publishProgress.
     */
    protected void showMessage(String... msg) {
        band.showToast(msg[0]);
    }
}
