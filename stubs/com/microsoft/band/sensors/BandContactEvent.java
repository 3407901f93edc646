// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandContactEvent extends BandSensorEvent {

    private final BandContactState contactState;

    public BandContactEvent(long timestamp, BandContactState contactState) {
        super(timestamp);
        this.contactState = contactState;
    }

    public BandContactState getContactState() {
        return contactState;
    }
}
