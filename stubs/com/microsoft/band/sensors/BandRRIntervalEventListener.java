// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band.sensors;

public interface BandRRIntervalEventListener {

    void onBandRRIntervalChanged(BandRRIntervalEvent event);
}
