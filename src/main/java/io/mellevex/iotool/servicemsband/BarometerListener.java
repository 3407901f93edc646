/*
 * Splits each barometer event into an air pressure sample and a temperature sample. Each sample
 * goes to its own recorder on the shared service, but only when that recorder is enabled.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandBarometerEvent;
import com.microsoft.band.sensors.BandBarometerEventListener;

class BarometerListener implements BandBarometerEventListener {

    final IoToolSensorServiceMSBand band;

    BarometerListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandBarometerChanged(BandBarometerEvent event) {
        // Both values share the event timestamp. A null event records nothing.
        if (event != null) {
            if (band.airPressureRecorder.isEnabled())
                band.airPressureRecorder.addValue(event.getTimestamp(), event.getAirPressure());
            if (band.temperatureRecorder.isEnabled())
                band.temperatureRecorder.addValue(event.getTimestamp(), event.getTemperature());
        }
    }

}
