/*
 * Records skin temperature from each event in the service's skin temperature recorder when that
 * recorder is enabled. Null events record nothing.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandSkinTemperatureEvent;
import com.microsoft.band.sensors.BandSkinTemperatureEventListener;

class SkinTemperatureListener implements BandSkinTemperatureEventListener {

    final IoToolSensorServiceMSBand band;

    SkinTemperatureListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandSkinTemperatureChanged(BandSkinTemperatureEvent event) {
        if (event != null) {
            // The provider table labels this reading °C with one decimal.
            if (band.skinTemperatureRecorder.isEnabled())
                band.skinTemperatureRecorder.addValue(event.getTimestamp(), event.getTemperature());
        }
    }

}
