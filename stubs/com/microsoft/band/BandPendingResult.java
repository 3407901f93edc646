// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band;

public interface BandPendingResult<T> {

    T await() throws InterruptedException, BandException;
}
