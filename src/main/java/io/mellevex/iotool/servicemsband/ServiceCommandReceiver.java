/*
 * Broadcast receiver that reads the "io.mellevex.iotool.ServiceCommandType" extra and acts on the
 * service held through a weak reference. A stop-all or stop-this-service command calls
 * stopSensing. A sensors-changed command passes the whole intent to configureSensors. Any other
 * value, a missing extra, or a collected service is ignored.
 */
package io.mellevex.iotool.servicemsband;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class ServiceCommandReceiver extends BroadcastReceiver {
    private WeakReference bandRef;

    public ServiceCommandReceiver(IoToolSensorServiceMSBand bandService) {
        super();
        this.bandRef = new WeakReference(bandService);
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("io.mellevex.iotool.ServiceCommandType")) {
            IoToolSensorServiceMSBand band = (IoToolSensorServiceMSBand) this.bandRef.get();
            if (band != null) {
                // Two command values lead to the same stop, so a global stop and a band-only stop
                // behave the same here.
                if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandStopAllServices")
                        || intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandStopServiceMSBand")) {
                    band.stopSensing();
                } else if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandSensorsChangedMSBand"))
                    band.configureSensors(intent);
            }
        }
    }
}
