/*
 * Records the total step count from each pedometer event. Where the band supports it, it also
 * records today's step count, using two recorders on the shared service.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.InvalidBandVersionException;
import com.microsoft.band.sensors.BandPedometerEvent;
import com.microsoft.band.sensors.BandPedometerEventListener;

class PedometerListener implements BandPedometerEventListener {

    final IoToolSensorServiceMSBand band;

    PedometerListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandPedometerChanged(BandPedometerEvent event) {
        if (event != null) {
            if (band.pedometerTotalRecorder.isEnabled())
                band.pedometerTotalRecorder.addValue(event.getTimestamp(), event.getTotalSteps());
            // getStepsToday can throw InvalidBandVersionException. It is caught and ignored; the
            // total was already recorded above, so it is unaffected.
            try {
                if (band.pedometerTodayRecorder.isEnabled())
                    band.pedometerTodayRecorder.addValue(event.getTimestamp(), event.getStepsToday());
            } catch (InvalidBandVersionException ibve) {
            }
        }
    }

}
