// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// A paired band: its hardware version, the error its connection fails with (none while null),
// and its sensors.
package com.microsoft.band;

import com.microsoft.band.sensors.BandSensorManager;

public class BandInfo {

    final int hardwareVersion;
    /**
     * This is a test hook; the real BandInfo has no such field.
     */
    public volatile BandException connectError;
    public final BandSensorManager sensorManager = new BandSensorManager();

    public BandInfo(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }
}
