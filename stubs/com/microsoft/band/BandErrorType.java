// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
package com.microsoft.band;

public enum BandErrorType {
    SERVICE_ERROR, UNSUPPORTED_SDK_VERSION_ERROR, UNKNOWN_ERROR
}
