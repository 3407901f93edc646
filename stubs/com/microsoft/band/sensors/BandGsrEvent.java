// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandGsrEvent extends BandSensorEvent {

    private final int resistance;

    public BandGsrEvent(long timestamp, int resistance) {
        super(timestamp);
        this.resistance = resistance;
    }

    public int getResistance() {
        return resistance;
    }
}
