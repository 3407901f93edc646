// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandHeartRateEvent extends BandSensorEvent {

    private final int heartRate;
    private final HeartRateQuality quality;

    public BandHeartRateEvent(long timestamp, int heartRate, HeartRateQuality quality) {
        super(timestamp);
        this.heartRate = heartRate;
        this.quality = quality;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public HeartRateQuality getQuality() {
        return quality;
    }
}
