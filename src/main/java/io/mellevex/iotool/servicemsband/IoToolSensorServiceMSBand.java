/*
 * Runs on the host's start intent: configureSensors enables the recorders named by the intent,
 * derives one active flag per sensor group and starts a SensorRegistrationTask to register the
 * band listeners. Each listener is built with this service and hands values to its recorders,
 * which broadcast them as ACTION_VALUE, while states go out as ACTION_STATE. A command receiver
 * lives from onCreate to onDestroy and feeds host commands back in. stopSensing tears down the
 * band connection held in bandClient, which connectBand creates and reuses.
 */
package io.mellevex.iotool.servicemsband;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import com.microsoft.band.BandClient;
import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandException;
import com.microsoft.band.BandInfo;
import com.microsoft.band.ConnectionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The band's sensor service. The host starts it with the readings it wants, and gets every value
 * of an enabled reading, and each state of the service, as a broadcast.
 */
public class IoToolSensorServiceMSBand extends Service {

    static final String SERVICE_ID = "MSBand";
    /** The wanted reading ids, a String[] extra of the start intent and of the sensors-changed command. */
    static final String EXTRA_READINGS = "io.mellevex.iotool.ServiceReadings";
    /**
     * Host commands come as this action with the command type in an extra, as the tests send it,
     * and reach the receiver registered in onCreate.
     */
    static final String ACTION_COMMAND = "io.mellevex.iotool.ServiceCommand";
    /**
     * A value broadcast carries EXTRA_READING_ID, EXTRA_TIMESTAMP and EXTRA_VALUE; a state
     * broadcast carries EXTRA_SERVICE_ID and EXTRA_STATE instead.
     */
    static final String ACTION_VALUE = "io.mellevex.iotool.ServiceValue";
    static final String EXTRA_READING_ID = "io.mellevex.iotool.ReadingId";
    static final String EXTRA_TIMESTAMP = "io.mellevex.iotool.ReadingTimestamp";
    static final String EXTRA_VALUE = "io.mellevex.iotool.ReadingValue";
    static final String ACTION_STATE = "io.mellevex.iotool.ServiceStateChanged";
    static final String EXTRA_SERVICE_ID = "io.mellevex.iotool.ServiceId";
    static final String EXTRA_STATE = "io.mellevex.iotool.ServiceState";
    /**
     * Broadcast by stopSensing; ServiceTest sees it as "MSBand state 0".
     */
    static final int STATE_STOPPED = 0;

    /**
     * Hands each value of one reading to the host while the reading is enabled, as the number type
     * that the band gave.
     */
    class Recorder {
        final String readingId;
        /**
         * False until configureSensors sets it from the latest reading ids.
         */
        boolean enabled;

        Recorder(String readingId) {
            this.readingId = readingId;
            // Recorders register here while the service's fields initialise, so recorders must
            // stay declared above the first recorder field; field initialisers run in text order
            // and the list would still be null otherwise.
            recorders.add(this);
        }

        boolean isEnabled() {
            return enabled;
        }

        void addValue(long timestamp, Number value) {
            // addValue sends whether or not the recorder is enabled. A Number fits Intent's
            // Serializable overload, so the host receives the same boxed type the caller passed,
            // such as Float 0.5 or Integer 72.
            sendBroadcast(new Intent(ACTION_VALUE).putExtra(EXTRA_READING_ID, readingId).putExtra(EXTRA_TIMESTAMP, timestamp).putExtra(EXTRA_VALUE, value));
        }
    }

    /**
     * Every recorder in declaration order, 37 in all, matching the 37 rows ProviderTest reads from
     * the readings table.
     */
    private final List<Recorder> recorders = new ArrayList<>();

    // One recorder for each reading of the provider's readings table.
    final Recorder accelerometerXRecorder = new Recorder("AccelerometerX@MSBand");
    final Recorder accelerometerYRecorder = new Recorder("AccelerometerY@MSBand");
    final Recorder accelerometerZRecorder = new Recorder("AccelerometerZ@MSBand");
    final Recorder gyroscopeXRecorder = new Recorder("GyroscopeX@MSBand");
    final Recorder gyroscopeYRecorder = new Recorder("GyroscopeY@MSBand");
    final Recorder gyroscopeZRecorder = new Recorder("GyroscopeZ@MSBand");
    final Recorder distanceTotalRecorder = new Recorder("DistanceTotal@MSBand");
    final Recorder distanceTodayRecorder = new Recorder("DistanceToday@MSBand");
    final Recorder speedRecorder = new Recorder("Speed@MSBand");
    final Recorder paceRecorder = new Recorder("Pace@MSBand");
    final Recorder motionTypeRecorder = new Recorder("MotionType@MSBand");
    final Recorder pedometerTotalRecorder = new Recorder("PedometerTotal@MSBand");
    final Recorder pedometerTodayRecorder = new Recorder("PedometerToday@MSBand");
    final Recorder skinTemperatureRecorder = new Recorder("SkinTemperature@MSBand");
    final Recorder uvExposureRecorder = new Recorder("UVExposure@MSBand");
    final Recorder uvIndexRecorder = new Recorder("UVIndex@MSBand");
    final Recorder contactRecorder = new Recorder("Contact@MSBand");
    final Recorder caloriesRecorder = new Recorder("Calories@MSBand");
    final Recorder caloriesTodayRecorder = new Recorder("CaloriesToday@MSBand");
    final Recorder heartRateRecorder = new Recorder("HeartRate@MSBand");
    final Recorder heartRateQualityRecorder = new Recorder("HeartRateQuality@MSBand");
    final Recorder galvanicSkinResponseRecorder = new Recorder("GalvanicSkinResponse@MSBand");
    final Recorder rrIntervalRecorder = new Recorder("RRInterval@MSBand");
    final Recorder ambientLightRecorder = new Recorder("AmbientLight@MSBand");
    final Recorder airPressureRecorder = new Recorder("AirPressure@MSBand");
    final Recorder temperatureRecorder = new Recorder("Temperature@MSBand");
    final Recorder flightsAscendedRecorder = new Recorder("FlightsAscended@MSBand");
    final Recorder flightsAscendedTodayRecorder = new Recorder("FlightsAscendedToday@MSBand");
    final Recorder flightsDescendedRecorder = new Recorder("FlightsDescended@MSBand");
    final Recorder rateRecorder = new Recorder("Rate@MSBand");
    final Recorder steppingGainRecorder = new Recorder("SteppingGain@MSBand");
    final Recorder steppingLossRecorder = new Recorder("SteppingLoss@MSBand");
    final Recorder stepsAscendedRecorder = new Recorder("StepsAscended@MSBand");
    final Recorder stepsDescendedRecorder = new Recorder("StepsDescended@MSBand");
    final Recorder totalGainRecorder = new Recorder("TotalGain@MSBand");
    final Recorder totalGainTodayRecorder = new Recorder("TotalGainToday@MSBand");
    final Recorder totalLossRecorder = new Recorder("TotalLoss@MSBand");

    // A sensor group is active while any of its recorders is enabled.
    boolean accelerometerActive;
    boolean gyroscopeActive;
    boolean distanceActive;
    boolean pedometerActive;
    boolean skinTemperatureActive;
    boolean uvActive;
    boolean contactActive;
    boolean caloriesActive;
    boolean heartRateActive;
    boolean galvanicSkinResponseActive;
    boolean rrIntervalActive;
    boolean ambientLightActive;
    boolean airPressureActive;
    boolean floorsAndStepsActive;

    /**
     * Built once with the service; configureSensors leaves them in place and only starts a new
     * registration task.
     */
    final AccelerometerListener accelerometerListener = new AccelerometerListener(this);
    final GyroscopeListener gyroscopeListener = new GyroscopeListener(this);
    final DistanceListener distanceListener = new DistanceListener(this);
    final PedometerListener pedometerListener = new PedometerListener(this);
    final SkinTemperatureListener skinTemperatureListener = new SkinTemperatureListener(this);
    final UvListener uvListener = new UvListener(this);
    final ContactListener contactListener = new ContactListener(this);
    final CaloriesListener caloriesListener = new CaloriesListener(this);
    final BandHeartRateForwarder heartRateListener = new BandHeartRateForwarder(this);
    final GsrListener gsrListener = new GsrListener(this);
    final RRIntervalListener rrIntervalListener = new RRIntervalListener(this);
    final AmbientLightListener ambientLightListener = new AmbientLightListener(this);
    final BarometerListener barometerListener = new BarometerListener(this);
    final AltimeterListener altimeterListener = new AltimeterListener(this);

    /**
     * Null until connectBand finds a paired band, then kept so that later calls reuse the
     * connection and stopSensing can release it.
     */
    BandClient bandClient = null;

    private ServiceCommandReceiver commandReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The host is another app, so the receiver is exported.
        commandReceiver = new ServiceCommandReceiver(this);
        registerReceiver(commandReceiver, new IntentFilter(ACTION_COMMAND), RECEIVER_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start reconfigures from scratch; START_NOT_STICKY keeps the system from recreating
        // the service after it is killed until the host starts it again.
        configureSensors(intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; commands and results travel as broadcasts.
        return null;
    }

    /**
     * Enables exactly the recorders of the intent's reading ids, marks their sensor groups active
     * and registers the band listeners anew.
     */
    void configureSensors(Intent intent) {
        // The intent must carry EXTRA_READINGS; ids that match no recorder are ignored, and an
        // empty array disables every recorder.
        List<String> readingIds = Arrays.asList(intent.getStringArrayExtra(EXTRA_READINGS));
        // Every recorder is reset, so a reading left out of a sensors-changed command stops being
        // sent.
        for (Recorder recorder : recorders) recorder.enabled = readingIds.contains(recorder.readingId);

        // Example: readings {AccelerometerX@MSBand, HeartRate@MSBand} make accelerometerActive and
        // heartRateActive true and every other flag false.
        accelerometerActive = anyEnabled(accelerometerXRecorder, accelerometerYRecorder, accelerometerZRecorder);
        gyroscopeActive = anyEnabled(gyroscopeXRecorder, gyroscopeYRecorder, gyroscopeZRecorder);
        distanceActive = anyEnabled(distanceTotalRecorder, distanceTodayRecorder, speedRecorder, paceRecorder, motionTypeRecorder);
        pedometerActive = anyEnabled(pedometerTotalRecorder, pedometerTodayRecorder);
        skinTemperatureActive = anyEnabled(skinTemperatureRecorder);
        uvActive = anyEnabled(uvExposureRecorder, uvIndexRecorder);
        contactActive = anyEnabled(contactRecorder);
        caloriesActive = anyEnabled(caloriesRecorder, caloriesTodayRecorder);
        heartRateActive = anyEnabled(heartRateRecorder, heartRateQualityRecorder);
        galvanicSkinResponseActive = anyEnabled(galvanicSkinResponseRecorder);
        rrIntervalActive = anyEnabled(rrIntervalRecorder);
        ambientLightActive = anyEnabled(ambientLightRecorder);
        // Air pressure and temperature share one group; in ServiceTest both come from the
        // barometer event.
        airPressureActive = anyEnabled(airPressureRecorder, temperatureRecorder);
        // The eleven altimeter readings form one group, so enabling any one of them makes
        // floorsAndStepsActive true.
        floorsAndStepsActive = anyEnabled(flightsAscendedRecorder, flightsAscendedTodayRecorder, flightsDescendedRecorder,
                rateRecorder, steppingGainRecorder, steppingLossRecorder, stepsAscendedRecorder, stepsDescendedRecorder,
                totalGainRecorder, totalGainTodayRecorder, totalLossRecorder);

        // Started only after every recorder and flag has been updated for this intent.
        new SensorRegistrationTask(this).execute();
    }

    /**
     * False for an empty group; stops at the first enabled recorder.
     */
    private static boolean anyEnabled(Recorder... group) {
        for (Recorder recorder : group) if (recorder.enabled) return true;
        return false;
    }

    /**
     * As the settings screen connects: the first paired band, false when none is paired, and an
     * existing connection kept. connect().await() blocks the calling thread.
     */
    final boolean connectBand() throws BandException, InterruptedException {
        // Cases: with no client and no paired band the result is false; with no client, one is
        // created for the first paired band and connected; a connected client gives true at once;
        // a client that is not connected connects again.
        if (bandClient == null) {
            BandInfo[] pairedBands = BandClientManager.getInstance().getPairedBands();

            if (pairedBands.length == 0) return false;

            bandClient = BandClientManager.getInstance().create(this, pairedBands[0]);
        } else if (ConnectionState.CONNECTED == bandClient.getConnectionState()) {
            return true;
        }

        // Errors from connect().await() propagate as BandException or InterruptedException; the
        // result is true only when the awaited state is CONNECTED.
        return (ConnectionState.CONNECTED == bandClient.connect().await());
    }

    void showToast(String message) {
        // Shown on the service's own context, so no activity is needed.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    void showState(int state) {
        // Carries SERVICE_ID alongside the state, which the tests record as "MSBand state N".
        sendBroadcast(new Intent(ACTION_STATE).putExtra(EXTRA_SERVICE_ID, SERVICE_ID).putExtra(EXTRA_STATE, state));
    }

    /**
     * Unregisters the band listeners, disconnects the band, tells the host and stops the service.
     */
    void stopSensing() {
        // Without a client there is nothing to unregister or disconnect, but the stopped state is
        // still broadcast and the service still stops.
        if (bandClient != null) {
            bandClient.getSensorManager().unregisterAllListeners();
            try {
                // Disconnect failures are swallowed so the state broadcast and stopSelf always
                // run.
                bandClient.disconnect().await();
            } catch (InterruptedException | BandException e) {
            }
        }
        showState(STATE_STOPPED);
        // stopSelf leads the system to destroy the service, and onDestroy then unregisters the
        // command receiver.
        stopSelf();
    }
}
