// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band;

public class BandException extends Exception {

    private final BandErrorType errorType;

    public BandException(String message, BandErrorType errorType) {
        super(message);
        this.errorType = errorType;
    }

    public BandErrorType getErrorType() {
        return errorType;
    }
}
