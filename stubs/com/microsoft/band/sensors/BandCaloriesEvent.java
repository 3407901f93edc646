// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// A "today" value given as null is one this band does not have.
package com.microsoft.band.sensors;

import com.microsoft.band.InvalidBandVersionException;

public class BandCaloriesEvent extends BandSensorEvent {

    private final long calories;
    private final Long caloriesToday;

    public BandCaloriesEvent(long timestamp, long calories, Long caloriesToday) {
        super(timestamp);
        this.calories = calories;
        this.caloriesToday = caloriesToday;
    }

    public long getCalories() {
        return calories;
    }

    public long getCaloriesToday() throws InvalidBandVersionException {
        return today(caloriesToday);
    }
}
