// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// A "today" value given as null is one this band does not have.
package com.microsoft.band.sensors;

import com.microsoft.band.InvalidBandVersionException;

public class BandUVEvent extends BandSensorEvent {

    private final Long uvExposureToday;
    private final UVIndexLevel uvIndexLevel;

    public BandUVEvent(long timestamp, Long uvExposureToday, UVIndexLevel uvIndexLevel) {
        super(timestamp);
        this.uvExposureToday = uvExposureToday;
        this.uvIndexLevel = uvIndexLevel;
    }

    public long getUVExposureToday() throws InvalidBandVersionException {
        return today(uvExposureToday);
    }

    public UVIndexLevel getUVIndexLevel() {
        return uvIndexLevel;
    }
}
