// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// Thrown for a value that an older band does not give.
package com.microsoft.band;

public class InvalidBandVersionException extends Exception {
}
