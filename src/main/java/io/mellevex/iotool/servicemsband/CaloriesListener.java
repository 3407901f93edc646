/*
 * Records cumulative calories from each calorie event. Where the band supports it, it also records
 * today's calories, using the service's two recorders.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.InvalidBandVersionException;
import com.microsoft.band.sensors.BandCaloriesEvent;
import com.microsoft.band.sensors.BandCaloriesEventListener;

class CaloriesListener implements BandCaloriesEventListener {

    final IoToolSensorServiceMSBand band;

    CaloriesListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandCaloriesChanged(BandCaloriesEvent event) {
        if (event != null) {
            if (band.caloriesRecorder.isEnabled())
                band.caloriesRecorder.addValue(event.getTimestamp(), event.getCalories());
            // getCaloriesToday can throw InvalidBandVersionException. It is caught and ignored, so
            // on such a band only the cumulative value is recorded, because that one was written
            // first.
            try {
                if (band.caloriesTodayRecorder.isEnabled())
                    band.caloriesTodayRecorder.addValue(event.getTimestamp(), event.getCaloriesToday());
            } catch (InvalidBandVersionException ibve) {
            }
        }
    }

}
