/*
 * Records skin resistance from each galvanic skin response event in the service's GSR recorder
 * when that recorder is enabled. Null events are ignored.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandGsrEvent;
import com.microsoft.band.sensors.BandGsrEventListener;

class GsrListener implements BandGsrEventListener {

    final IoToolSensorServiceMSBand band;

    GsrListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandGsrChanged(BandGsrEvent event) {
        if (event != null) {
            // The provider table lists this reading in kOhm.
            if (band.galvanicSkinResponseRecorder.isEnabled())
                band.galvanicSkinResponseRecorder.addValue(event.getTimestamp(), event.getResistance());
        }
    }

}
