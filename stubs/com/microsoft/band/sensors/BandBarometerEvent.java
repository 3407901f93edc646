// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public class BandBarometerEvent extends BandSensorEvent {

    private final double airPressure;
    private final double temperature;

    public BandBarometerEvent(long timestamp, double airPressure, double temperature) {
        super(timestamp);
        this.airPressure = airPressure;
        this.temperature = temperature;
    }

    public double getAirPressure() {
        return airPressure;
    }

    public double getTemperature() {
        return temperature;
    }
}
