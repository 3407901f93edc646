/*
 * Passes each heart-rate reading from the band to two recorders on the service, each only if that
 * recorder is enabled: the beats-per-minute value, and a quality flag, both stamped with the
 * event's timestamp.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandHeartRateEvent;
import com.microsoft.band.sensors.BandHeartRateEventListener;
import com.microsoft.band.sensors.HeartRateQuality;

class BandHeartRateForwarder implements BandHeartRateEventListener {
    final IoToolSensorServiceMSBand band;

    BandHeartRateForwarder(IoToolSensorServiceMSBand bandService) {
        super();
        band = bandService;
    }

    @Override
    public void onBandHeartRateChanged(BandHeartRateEvent bandEvent) {
        if (bandEvent != null) {
            if (band.heartRateRecorder.isEnabled())
                band.heartRateRecorder.addValue(bandEvent.getTimestamp(), bandEvent.getHeartRate());

            // The quality is reduced to a number: 1 when the band reports LOCKED and 0 for every
            // other quality.
            if (band.heartRateQualityRecorder.isEnabled())
                band.heartRateQualityRecorder.addValue(bandEvent.getTimestamp(), (bandEvent.getQuality() == HeartRateQuality.LOCKED ? 1 : 0));
        }
    }
}
