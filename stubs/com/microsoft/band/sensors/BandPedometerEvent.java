// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// A "today" value given as null is one this band does not have.
package com.microsoft.band.sensors;

import com.microsoft.band.InvalidBandVersionException;

public class BandPedometerEvent extends BandSensorEvent {

    private final long totalSteps;
    private final Long stepsToday;

    public BandPedometerEvent(long timestamp, long totalSteps, Long stepsToday) {
        super(timestamp);
        this.totalSteps = totalSteps;
        this.stepsToday = stepsToday;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public long getStepsToday() throws InvalidBandVersionException {
        return today(stepsToday);
    }
}
