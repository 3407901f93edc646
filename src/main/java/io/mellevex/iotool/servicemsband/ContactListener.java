/*
 * Turns each wear-state change into a numeric code and records it in the service's contact
 * recorder. This lets the state be stored like any other numeric reading.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandContactEvent;
import com.microsoft.band.sensors.BandContactEventListener;
import com.microsoft.band.sensors.BandContactState;

class ContactListener implements BandContactEventListener {

    final IoToolSensorServiceMSBand band;

    ContactListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandContactChanged(BandContactEvent event) {
        if (event != null) {
            if (band.contactRecorder.isEnabled()) {
                // 0 not worn, 1 worn, 2 any other state
                int contactCode = 2;
                // The state is compared against the enum constants. A state that matches neither
                // constant, null included, keeps the default code 2.
                if (event.getContactState() == BandContactState.NOT_WORN) contactCode = 0;
                else if (event.getContactState() == BandContactState.WORN) contactCode = 1;
                band.contactRecorder.addValue(event.getTimestamp(), contactCode);
            }
        }
    }

}
