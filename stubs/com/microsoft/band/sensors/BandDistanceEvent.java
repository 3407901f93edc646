// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// A "today" value given as null is one this band does not have.
package com.microsoft.band.sensors;

import com.microsoft.band.InvalidBandVersionException;

public class BandDistanceEvent extends BandSensorEvent {

    private final long totalDistance;
    private final Long distanceToday;
    private final float speed;
    private final float pace;
    private final MotionType motionType;

    public BandDistanceEvent(long timestamp, long totalDistance, Long distanceToday, float speed, float pace, MotionType motionType) {
        super(timestamp);
        this.totalDistance = totalDistance;
        this.distanceToday = distanceToday;
        this.speed = speed;
        this.pace = pace;
        this.motionType = motionType;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public long getDistanceToday() throws InvalidBandVersionException {
        return today(distanceToday);
    }

    public float getSpeed() {
        return speed;
    }

    public float getPace() {
        return pace;
    }

    public MotionType getMotionType() {
        return motionType;
    }
}
