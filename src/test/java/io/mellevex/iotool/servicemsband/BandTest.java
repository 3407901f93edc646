/*
 * Base for the service and screen tests: before each test it runs AsyncTasks inline, pairs the
 * band and registers a receiver that notes every value broadcast as "ReadingId timestamp value"
 * and every state broadcast as "MSBand state N" in host. start, send and command each idle the
 * main looper, so host holds what the service broadcast by the time they return.
 */
package io.mellevex.iotool.servicemsband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandInfo;
import com.microsoft.band.sensors.BandSensorEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A paired band of hardware version 20, and a host that notes each value and state it gets. */
@RunWith(RobolectricTestRunner.class)
public abstract class BandTest {

    Application app;
    /**
     * Subclasses may pair a different BandInfo before start, as ServiceTest does with version 19.
     */
    BandInfo band = new BandInfo(20);
    final List<String> host = new ArrayList<>();

    @Before
    public void pairBandAndListen() {
        // AsyncTasks run on the thread that executes them, so idling the looper delivers
        // everything they broadcast or toast.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BandClientManager.getInstance().pair(band);
        app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(IoToolSensorServiceMSBand.ACTION_VALUE);
        filter.addAction(IoToolSensorServiceMSBand.ACTION_STATE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                host.add(intent.hasExtra(IoToolSensorServiceMSBand.EXTRA_STATE)
                        ? intent.getStringExtra(IoToolSensorServiceMSBand.EXTRA_SERVICE_ID) + " state " + intent.getIntExtra(IoToolSensorServiceMSBand.EXTRA_STATE, -1)
                        : intent.getStringExtra(IoToolSensorServiceMSBand.EXTRA_READING_ID) + " " + intent.getLongExtra(IoToolSensorServiceMSBand.EXTRA_TIMESTAMP, -1) + " " + intent.getExtras().get(IoToolSensorServiceMSBand.EXTRA_VALUE));
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    IoToolSensorServiceMSBand start(String... readingIds) {
        Intent intent = new Intent(app, IoToolSensorServiceMSBand.class).putExtra(IoToolSensorServiceMSBand.EXTRA_READINGS, readingIds);
        // create then startCommand calls onCreate and onStartCommand as the system would; the idle
        // delivers the start's broadcasts and toasts.
        IoToolSensorServiceMSBand service = Robolectric.buildService(IoToolSensorServiceMSBand.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** What the host gets from these events alone. */
    List<String> send(BandSensorEvent... events) {
        // Idling before clearing keeps leftover broadcasts from earlier steps out of the result.
        shadowOf(Looper.getMainLooper()).idle();
        host.clear();
        for (BandSensorEvent event : events) band.sensorManager.send(event);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The host's command broadcast; host then holds what the service answers. */
    void command(String command, String... readingIds) {
        host.clear();
        // With no readingIds given, the extra is an empty array.
        app.sendBroadcast(new Intent(IoToolSensorServiceMSBand.ACTION_COMMAND).putExtra("io.mellevex.iotool.ServiceCommandType", command)
                .putExtra(IoToolSensorServiceMSBand.EXTRA_READINGS, readingIds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return app.getString(id);
    }

    /** Exactly these toasts were shown, the last one last. */
    static void assertToasts(String... texts) {
        // The count check fails on any extra toast; showedToast then checks each text, and only
        // the last one's position is checked.
        assertEquals(Arrays.toString(texts), texts.length, ShadowToast.shownToastCount());
        for (String text : texts) assertTrue(text, ShadowToast.showedToast(text));
        if (texts.length > 0) assertEquals(texts[texts.length - 1], ShadowToast.getTextOfLatestToast());
    }
}
