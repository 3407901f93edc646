/*
 * Records the brightness from each ambient light event in the service's ambient light recorder
 * when that recorder is enabled. Null events are dropped.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandAmbientLightEvent;
import com.microsoft.band.sensors.BandAmbientLightEventListener;

class AmbientLightListener implements BandAmbientLightEventListener {

    final IoToolSensorServiceMSBand band;

    AmbientLightListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandAmbientLightChanged(BandAmbientLightEvent event) {
        if (event != null) {
            // Brightness is stored under the event's own timestamp.
            if (band.ambientLightRecorder.isEnabled())
                band.ambientLightRecorder.addValue(event.getTimestamp(), event.getBrightness());
        }
    }

}
