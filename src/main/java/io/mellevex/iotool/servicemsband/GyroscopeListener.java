/*
 * Splits each gyroscope event into X, Y and Z angular velocity samples. Each sample goes to its
 * own recorder on the shared service when that recorder is enabled.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandGyroscopeEvent;
import com.microsoft.band.sensors.BandGyroscopeEventListener;

class GyroscopeListener implements BandGyroscopeEventListener {

    final IoToolSensorServiceMSBand band;

    GyroscopeListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandGyroscopeChanged(BandGyroscopeEvent event) {
        // All three axes use the event timestamp so they line up. A null event records nothing.
        if (event != null) {
            if (band.gyroscopeXRecorder.isEnabled())
                band.gyroscopeXRecorder.addValue(event.getTimestamp(), event.getAngularVelocityX());
            if (band.gyroscopeYRecorder.isEnabled())
                band.gyroscopeYRecorder.addValue(event.getTimestamp(), event.getAngularVelocityY());
            if (band.gyroscopeZRecorder.isEnabled())
                band.gyroscopeZRecorder.addValue(event.getTimestamp(), event.getAngularVelocityZ());
        }
    }

}
