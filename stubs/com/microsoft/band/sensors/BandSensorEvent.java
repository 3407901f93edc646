// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// What every sensor event has: its timestamp.
package com.microsoft.band.sensors;

import com.microsoft.band.InvalidBandVersionException;

public class BandSensorEvent {

    private final long timestamp;

    BandSensorEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** A "today" value is null where the event was made without it, as an older band does. */
    static long today(Long value) throws InvalidBandVersionException {
        // Only a null value makes this throw, while the real SDK goes by the band's version.
        if (value == null) throw new InvalidBandVersionException();
        return value;
    }
}
