// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandAmbientLightEvent extends BandSensorEvent {

    private final int brightness;

    public BandAmbientLightEvent(long timestamp, int brightness) {
        super(timestamp);
        this.brightness = brightness;
    }

    public int getBrightness() {
        return brightness;
    }
}
