/*
 * Copies each accelerometer event from the band into three per-axis recorders held by the shared
 * service object. Any axis whose recorder is disabled is skipped, and the other axes are still
 * recorded.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.sensors.BandAccelerometerEvent;
import com.microsoft.band.sensors.BandAccelerometerEventListener;

class AccelerometerListener implements BandAccelerometerEventListener {

    final IoToolSensorServiceMSBand band;

    AccelerometerListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandAccelerometerChanged(BandAccelerometerEvent event) {
        // A null event records nothing. Every enabled axis is stamped with the same event
        // timestamp, so the X, Y and Z samples of one event line up in time.
        if (event != null) {
            if (band.accelerometerXRecorder.isEnabled())
                band.accelerometerXRecorder.addValue(event.getTimestamp(), event.getAccelerationX());
            if (band.accelerometerYRecorder.isEnabled())
                band.accelerometerYRecorder.addValue(event.getTimestamp(), event.getAccelerationY());
            if (band.accelerometerZRecorder.isEnabled())
                band.accelerometerZRecorder.addValue(event.getTimestamp(), event.getAccelerationZ());
        }
    }

}
