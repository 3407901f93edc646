/*
 * Reads a band file, pairs the band it names with the consent answer it gives, then walks the
 * host's side in a fixed order: the analytics flag, the provider's three tables, a tap on the
 * settings screen's first entry, a service start with the file's readings, and then the file's
 * event, changed and stop lines in file order. Each step ends in idle(), which runs the main
 * looper task by task, so toasts and the receiver's value and state lines print in the order they
 * happen. toastsShown is the only state kept across idle() calls.
 */
package io.mellevex.iotool.servicemsband;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandInfo;
import com.microsoft.band.UserConsent;
import com.microsoft.band.sensors.BandSensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host sensor-manager app's part for the band file named by -Dband.file (example/band.txt
 * when none is named), and prints each result as one line. The file's lines are documented in
 * the README.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * How many toasts have been printed so far; idle() prints only when ShadowToast's count rises
     * past it, so each toast prints once.
     */
    private int toastsShown;

    @Test
    public void run() throws Exception {
        // Robolectric writes the receivers of every broadcast to stderr: kept out of the printed lines.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        // Each kept line is trimmed and split on runs of whitespace, so "event Contact 1 WORN"
        // becomes four words; blank lines and lines starting with # are dropped.
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("band.file", "example/band.txt"))))
            if (!line.isBlank() && !line.startsWith("#")) lines.add(line.trim().split("\\s+"));
        String[] readings = {};
        BandInfo band = null;
        UserConsent answer = null;
        // This first pass takes only the setup lines, wherever they stand: a later readings or
        // consent line replaces an earlier one, and band ends up as the last band line's BandInfo.
        // Event, changed and stop lines wait for the second pass, after the service runs.
        for (String[] words : lines) {
            if (words[0].equals("readings")) readings = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("band")) BandClientManager.getInstance().pair(band = new BandInfo(Integer.parseInt(words[1])));
            if (words[0].equals("consent")) answer = UserConsent.valueOf(words[1]);
        }
        // Applied after the loop so a consent line counts whether it comes before or after the
        // band line; with no band line the answer goes nowhere.
        if (band != null) band.sensorManager.consentAnswer = answer;
        // The band's tasks run on the thread that starts them, so every line comes in order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Application app = RuntimeEnvironment.getApplication();
        print("analytics collection " + (FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled() ? "on" : "off"));
        for (String table : new String[]{"properties", "profiles", "readings"}) {
            // Each row prints as the table name and then name=value for every column, for example
            // "properties _id=1 id=MSBand ..."; the try block closes the cursor.
            try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://io.mellevex.iotool.servicemsband.IoToolSensorServiceMSBandProvider/" + table), null, null, null, null)) {
                while (cursor.moveToNext()) {
                    StringBuilder row = new StringBuilder(table);
                    for (int i = 0; i < cursor.getColumnCount(); i++) row.append(" ").append(cursor.getColumnName(i)).append("=").append(cursor.getString(i));
                    print(row.toString());
                }
            }
        }

        IoToolSensorServiceMSBandPreferences screen = Robolectric.buildActivity(IoToolSensorServiceMSBandPreferences.class).setup().get();
        print("settings screen \"" + screen.getTitle() + "\", heart-rate consent entry "
                + (screen.findPreference(app.getString(R.string.preference_key_screen_hr_consent)) != null ? "shown" : "missing"));
        // Position 0 is the heart-rate consent entry; idle() lets the consent request finish and
        // print any toast before the band's consent is read.
        screen.getPreferenceScreen().onItemClick(null, null, 0, 0);
        idle();
        print("band consent " + (band == null ? "none: no band" : band.sensorManager.getCurrentHeartRateConsent()));

        IntentFilter filter = new IntentFilter(IoToolSensorServiceMSBand.ACTION_VALUE);
        filter.addAction(IoToolSensorServiceMSBand.ACTION_STATE);
        // Registered before the service starts so its first state broadcast is caught; a broadcast
        // with EXTRA_STATE prints as a state line, any other as a value line whose value keeps the
        // number type the service sent, so 0.5 prints as a float and 72 as an integer.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra(IoToolSensorServiceMSBand.EXTRA_STATE))
                    print("state " + intent.getStringExtra(IoToolSensorServiceMSBand.EXTRA_SERVICE_ID) + " " + intent.getIntExtra(IoToolSensorServiceMSBand.EXTRA_STATE, -1));
                else
                    print("value " + intent.getStringExtra(IoToolSensorServiceMSBand.EXTRA_READING_ID) + " " + intent.getLongExtra(IoToolSensorServiceMSBand.EXTRA_TIMESTAMP, -1)
                            + " " + intent.getExtras().get(IoToolSensorServiceMSBand.EXTRA_VALUE));
            }
        }, filter, Context.RECEIVER_EXPORTED);
        // With no readings line this is an empty array, so the service enables no recorder.
        Intent start = new Intent(app, IoToolSensorServiceMSBand.class).putExtra(IoToolSensorServiceMSBand.EXTRA_READINGS, readings);
        // Started as the system starts it, so that idle() prints each toast in its place.
        Robolectric.buildService(IoToolSensorServiceMSBand.class, start).create().get().onStartCommand(start, 0, 1);
        idle();

        // Second pass in file order: setup lines fall through to idle() and do nothing, an event
        // line without a band is skipped, and changed hands the service a new list of reading ids.
        for (String[] words : lines) {
            if (words[0].equals("event")) {
                if (band != null) band.sensorManager.send(event(words));
            } else if (words[0].equals("changed")) {
                app.sendBroadcast(new Intent(IoToolSensorServiceMSBand.ACTION_COMMAND).putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ServiceCommandSensorsChangedMSBand")
                        .putExtra(IoToolSensorServiceMSBand.EXTRA_READINGS, Arrays.copyOfRange(words, 1, words.length)));
            } else if (words[0].equals("stop")) {
                app.sendBroadcast(new Intent(IoToolSensorServiceMSBand.ACTION_COMMAND).putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ServiceCommandStopServiceMSBand"));
            }
            idle();
        }
    }

    /** "event SENSOR TIMESTAMP VALUE...": the values in the order of the event's constructor, "-" for a value the band lacks. */
    private static BandSensorEvent event(String[] words) throws Exception {
        // The sensor word names the event class, so "HeartRate" loads
        // com.microsoft.band.sensors.BandHeartRateEvent, and words from the third on fill the
        // first public constructor's parameters in order; extra words are ignored.
        Constructor<?> constructor = Class.forName("com.microsoft.band.sensors.Band" + words[1] + "Event").getConstructors()[0];
        Class<?>[] types = constructor.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String word = words[i + 2];
            // "-" becomes null only for a long or Long parameter; int, float and double words are
            // parsed, and any other parameter type is taken as an enum and looked up by constant
            // name, such as LOCKED.
            if (types[i] == long.class || types[i] == Long.class) values[i] = word.equals("-") ? null : Long.valueOf(word);
            else if (types[i] == int.class) values[i] = Integer.valueOf(word);
            else if (types[i] == float.class) values[i] = Float.valueOf(word);
            else if (types[i] == double.class) values[i] = Double.valueOf(word);
            else values[i] = Enum.valueOf(types[i].asSubclass(Enum.class), word);
        }
        return (BandSensorEvent) constructor.newInstance(values);
    }

    /** Runs what the app posted, one task at a time, and prints each toast it shows. */
    private void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one task at a time instead of idling the looper in one go, so a toast shown by a
        // task is printed before the lines that later tasks broadcast.
        while (!looper.isIdle()) {
            looper.runOneTask();
            if (ShadowToast.shownToastCount() > toastsShown) {
                toastsShown = ShadowToast.shownToastCount();
                print("toast " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
