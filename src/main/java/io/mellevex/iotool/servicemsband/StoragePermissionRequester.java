/*
 * Runnable that asks the preferences screen to request the write-external-storage permission on
 * Android 6.0 (API 23) and later, where this permission is requested at runtime; on older versions
 * it does nothing.
 */
package io.mellevex.iotool.servicemsband;

import android.Manifest;
import android.os.Build;

class StoragePermissionRequester implements Runnable {
    final IoToolSensorServiceMSBandPreferences preferences;

    StoragePermissionRequester(IoToolSensorServiceMSBandPreferences preferencesScreen) {
        super();
        preferences = preferencesScreen;
    }

    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result comes back to the screen's permission-result callback with the same
            // request code 69.
            preferences.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 69);
        }
    }
}
