// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandSkinTemperatureEvent extends BandSensorEvent {

    private final float temperature;

    public BandSkinTemperatureEvent(long timestamp, float temperature) {
        super(timestamp);
        this.temperature = temperature;
    }

    public float getTemperature() {
        return temperature;
    }
}
