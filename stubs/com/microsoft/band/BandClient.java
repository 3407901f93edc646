// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band;

import com.microsoft.band.sensors.BandSensorManager;

public class BandClient {

    private final BandInfo band;
    private volatile ConnectionState connectionState = ConnectionState.DISCONNECTED;

    BandClient(BandInfo band) {
        this.band = band;
    }

    public BandPendingResult<ConnectionState> connect() {
        // Awaiting this only changes the state here; the real SDK connects to the band over
        // Bluetooth.
        return () -> {
            if (band.connectError != null) throw band.connectError;
            return connectionState = ConnectionState.CONNECTED;
        };
    }

    public BandPendingResult<Void> disconnect() {
        return () -> {
            connectionState = ConnectionState.DISCONNECTED;
            return null;
        };
    }

    public BandPendingResult<String> getHardwareVersion() {
        return () -> String.valueOf(band.hardwareVersion);
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public BandSensorManager getSensorManager() {
        return band.sensorManager;
    }
}
