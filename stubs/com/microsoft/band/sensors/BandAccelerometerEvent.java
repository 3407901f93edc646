// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandAccelerometerEvent extends BandSensorEvent {

    private final float accelerationX;
    private final float accelerationY;
    private final float accelerationZ;

    public BandAccelerometerEvent(long timestamp, float accelerationX, float accelerationY, float accelerationZ) {
        super(timestamp);
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.accelerationZ = accelerationZ;
    }

    public float getAccelerationX() {
        return accelerationX;
    }

    public float getAccelerationY() {
        return accelerationY;
    }

    public float getAccelerationZ() {
        return accelerationZ;
    }
}
