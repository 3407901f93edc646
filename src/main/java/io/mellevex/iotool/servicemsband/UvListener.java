/*
 * Records today's UV exposure and a numeric UV index level from each UV event into two recorders
 * on the shared service. The index level is turned into a small integer code so it fits the
 * numeric recorder.
 */
package io.mellevex.iotool.servicemsband;

import com.microsoft.band.InvalidBandVersionException;
import com.microsoft.band.sensors.BandUVEvent;
import com.microsoft.band.sensors.BandUVEventListener;
import com.microsoft.band.sensors.UVIndexLevel;

class UvListener implements BandUVEventListener {

    final IoToolSensorServiceMSBand band;

    UvListener(IoToolSensorServiceMSBand band) {
        this.band = band;
    }

    @Override
    public void onBandUVChanged(BandUVEvent event) {
        if (event != null) {
            // getUVExposureToday can throw InvalidBandVersionException. The catch skips only the
            // exposure value, so the index level below is still recorded.
            try {
                if (band.uvExposureRecorder.isEnabled())
                    band.uvExposureRecorder.addValue(event.getTimestamp(), event.getUVExposureToday());
            } catch (InvalidBandVersionException ibve) {
            }
            if (band.uvIndexRecorder.isEnabled()) {
                // numeric UV level: 0 none, 1 low, 2 medium, 3 high, 4 very high
                int uvLevelCode = 0;
                // Example: HIGH matches the third branch and gives 3. A level not listed here,
                // null included, keeps the default 0.
                if (event.getUVIndexLevel() == UVIndexLevel.LOW) uvLevelCode = 1;
                else if (event.getUVIndexLevel() == UVIndexLevel.MEDIUM) uvLevelCode = 2;
                else if (event.getUVIndexLevel() == UVIndexLevel.HIGH) uvLevelCode = 3;
                else if (event.getUVIndexLevel() == UVIndexLevel.VERY_HIGH) uvLevelCode = 4;
                band.uvIndexRecorder.addValue(event.getTimestamp(), uvLevelCode);
            }
        }
    }


}
