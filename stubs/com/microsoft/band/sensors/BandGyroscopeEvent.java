// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

/**
 * The SDK's gyroscope event also gives acceleration, as its accelerometer event does, while this
 * stub holds angular velocity alone.
 */
public class BandGyroscopeEvent extends BandSensorEvent {

    private final float angularVelocityX;
    private final float angularVelocityY;
    private final float angularVelocityZ;

    public BandGyroscopeEvent(long timestamp, float angularVelocityX, float angularVelocityY, float angularVelocityZ) {
        super(timestamp);
        this.angularVelocityX = angularVelocityX;
        this.angularVelocityY = angularVelocityY;
        this.angularVelocityZ = angularVelocityZ;
    }

    public float getAngularVelocityX() {
        return angularVelocityX;
    }

    public float getAngularVelocityY() {
        return angularVelocityY;
    }

    public float getAngularVelocityZ() {
        return angularVelocityZ;
    }
}
