/*
 * Listener handed to the band's heart-rate consent request, holding the task that made the
 * request.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.HeartRateConsentListener;

class HeartRateConsentCallback implements HeartRateConsentListener {
    final HeartRateConsentTask task;

    HeartRateConsentCallback(HeartRateConsentTask heartRateConsentTask) {
        super();
        task = heartRateConsentTask;
    }

    @Override
    public void userAccepted(boolean consentGiven) {

    }
}
