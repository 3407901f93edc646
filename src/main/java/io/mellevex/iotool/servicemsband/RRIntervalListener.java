/*
 * Records the interval from each RR interval event in the service's RR interval recorder when that
 * recorder is enabled. Null events are skipped.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandRRIntervalEvent;
import com.microsoft.band.sensors.BandRRIntervalEventListener;

class RRIntervalListener implements BandRRIntervalEventListener {

    final IoToolSensorServiceMSBand band;

    RRIntervalListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandRRIntervalChanged(BandRRIntervalEvent event) {
        if (event != null) {
            // The provider table lists this reading in seconds with two decimals.
            if (band.rrIntervalRecorder.isEnabled())
                band.rrIntervalRecorder.addValue(event.getTimestamp(), event.getInterval());
        }
    }
}
