// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// A "today" value given as null is one this band does not have.
package com.microsoft.band.sensors;

import com.microsoft.band.InvalidBandVersionException;

public class BandAltimeterEvent extends BandSensorEvent {

    private final long flightsAscended;
    private final Long flightsAscendedToday;
    private final long flightsDescended;
    private final float rate;
    private final long steppingGain;
    private final long steppingLoss;
    private final long stepsAscended;
    private final long stepsDescended;
    private final long totalGain;
    private final Long totalGainToday;
    private final long totalLoss;

    public BandAltimeterEvent(long timestamp, long flightsAscended, Long flightsAscendedToday, long flightsDescended, float rate, long steppingGain, long steppingLoss, long stepsAscended, long stepsDescended, long totalGain, Long totalGainToday, long totalLoss) {
        super(timestamp);
        this.flightsAscended = flightsAscended;
        this.flightsAscendedToday = flightsAscendedToday;
        this.flightsDescended = flightsDescended;
        this.rate = rate;
        this.steppingGain = steppingGain;
        this.steppingLoss = steppingLoss;
        this.stepsAscended = stepsAscended;
        this.stepsDescended = stepsDescended;
        this.totalGain = totalGain;
        this.totalGainToday = totalGainToday;
        this.totalLoss = totalLoss;
    }

    public long getFlightsAscended() {
        return flightsAscended;
    }

    public long getFlightsAscendedToday() throws InvalidBandVersionException {
        return today(flightsAscendedToday);
    }

    public long getFlightsDescended() {
        return flightsDescended;
    }

    public float getRate() {
        return rate;
    }

    public long getSteppingGain() {
        return steppingGain;
    }

    public long getSteppingLoss() {
        return steppingLoss;
    }

    public long getStepsAscended() {
        return stepsAscended;
    }

    public long getStepsDescended() {
        return stepsDescended;
    }

    public long getTotalGain() {
        return totalGain;
    }

    public long getTotalGainToday() throws InvalidBandVersionException {
        return today(totalGainToday);
    }

    public long getTotalLoss() {
        return totalLoss;
    }
}
