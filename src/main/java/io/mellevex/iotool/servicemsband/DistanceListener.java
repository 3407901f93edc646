/*
 * Records distance, speed, pace and motion type from each distance event into five recorders on
 * the shared service. Each recorder is written only when it is enabled. Motion type is turned into
 * a small integer code so it fits the numeric recorder. Today's distance is read through a call
 * that can fail on some band versions; it is guarded separately.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.InvalidBandVersionException;
import com.microsoft.band.sensors.BandDistanceEvent;
import com.microsoft.band.sensors.BandDistanceEventListener;
import com.microsoft.band.sensors.MotionType;

class DistanceListener implements BandDistanceEventListener {

    final IoToolSensorServiceMSBand band;

    DistanceListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandDistanceChanged(BandDistanceEvent event) {
        if (event != null) {
            if (band.distanceTotalRecorder.isEnabled())
                band.distanceTotalRecorder.addValue(event.getTimestamp(), event.getTotalDistance());
            // getDistanceToday can throw InvalidBandVersionException. The catch skips only that
            // value, so speed, pace and motion type are still recorded.
            try {
                if (band.distanceTodayRecorder.isEnabled())
                    band.distanceTodayRecorder.addValue(event.getTimestamp(), event.getDistanceToday());
            } catch (InvalidBandVersionException ibve) {
            }
            // Speed and pace are passed through unchanged; the provider table labels them cm/s and
            // ms/m.
            if (band.speedRecorder.isEnabled()) band.speedRecorder.addValue(event.getTimestamp(), event.getSpeed());
            if (band.paceRecorder.isEnabled()) band.paceRecorder.addValue(event.getTimestamp(), event.getPace());
            if (band.motionTypeRecorder.isEnabled()) {
                // numeric motion code: 0 unknown, 1 idle, 2 walking, 3 jogging, 4 running
                int motionCode = 0;
                // Example: JOGGING matches the third branch and gives 3. Any type not listed, null
                // included, keeps the default 0.
                if (event.getMotionType() == MotionType.IDLE) motionCode = 1;
                else if (event.getMotionType() == MotionType.WALKING) motionCode = 2;
                else if (event.getMotionType() == MotionType.JOGGING) motionCode = 3;
                else if (event.getMotionType() == MotionType.RUNNING) motionCode = 4;
                band.motionTypeRecorder.addValue(event.getTimestamp(), motionCode);
            }
        }
    }

}
