/*
 * Fans each altimeter event out to eleven recorders on the shared service object, writing one
 * value for each recorder that is enabled. All values from one event carry that event's timestamp.
 * The two "today" values are read through calls that can fail on some band versions, so each of
 * them is guarded on its own and a failure never stops the other fields from being recorded.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.InvalidBandVersionException;
import com.microsoft.band.sensors.BandAltimeterEvent;
import com.microsoft.band.sensors.BandAltimeterEventListener;

class AltimeterListener implements BandAltimeterEventListener {

    final IoToolSensorServiceMSBand band;

    AltimeterListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandAltimeterChanged(BandAltimeterEvent event) {
        if (event != null) {
            if (band.flightsAscendedRecorder.isEnabled())
                band.flightsAscendedRecorder.addValue(event.getTimestamp(), event.getFlightsAscended());
            // getFlightsAscendedToday can throw InvalidBandVersionException. The exception is
            // caught and ignored, so only this value is skipped and the remaining fields below are
            // still recorded.
            try {
                if (band.flightsAscendedTodayRecorder.isEnabled())
                    band.flightsAscendedTodayRecorder.addValue(event.getTimestamp(), event.getFlightsAscendedToday());
            } catch (InvalidBandVersionException ibve) {
            }
            if (band.flightsDescendedRecorder.isEnabled())
                band.flightsDescendedRecorder.addValue(event.getTimestamp(), event.getFlightsDescended());
            // Rate, stepping, step and total gain or loss values are copied as reported, with no
            // conversion.
            if (band.rateRecorder.isEnabled())
                band.rateRecorder.addValue(event.getTimestamp(), event.getRate());
            if (band.steppingGainRecorder.isEnabled())
                band.steppingGainRecorder.addValue(event.getTimestamp(), event.getSteppingGain());
            if (band.steppingLossRecorder.isEnabled())
                band.steppingLossRecorder.addValue(event.getTimestamp(), event.getSteppingLoss());
            if (band.stepsAscendedRecorder.isEnabled())
                band.stepsAscendedRecorder.addValue(event.getTimestamp(), event.getStepsAscended());
            if (band.stepsDescendedRecorder.isEnabled())
                band.stepsDescendedRecorder.addValue(event.getTimestamp(), event.getStepsDescended());
            if (band.totalGainRecorder.isEnabled())
                band.totalGainRecorder.addValue(event.getTimestamp(), event.getTotalGain());
            // getTotalGainToday has the same version-dependent failure. It sits in its own try
            // block so that totalLoss, which follows, is still recorded.
            try {
                if (band.totalGainTodayRecorder.isEnabled())
                    band.totalGainTodayRecorder.addValue(event.getTimestamp(), event.getTotalGainToday());
            } catch (InvalidBandVersionException ibve) {
            }
            if (band.totalLossRecorder.isEnabled())
                band.totalLossRecorder.addValue(event.getTimestamp(), event.getTotalLoss());
        }
    }

}
