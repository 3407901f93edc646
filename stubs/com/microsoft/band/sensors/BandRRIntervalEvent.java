// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandRRIntervalEvent extends BandSensorEvent {

    private final double interval;

    public BandRRIntervalEvent(long timestamp, double interval) {
        super(timestamp);
        this.interval = interval;
    }

    public double getInterval() {
        return interval;
    }
}
