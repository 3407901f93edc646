// Stand-in for the wristband SDK, which no registry serves; the band itself is a device.
// The band's sensors: one listener a sensor, and the heart-rate consent that the band keeps. The
// example or a test sets the band user's answer to the consent prompt and sends the events.
package com.microsoft.band.sensors;

import android.app.Activity;

import com.microsoft.band.UserConsent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class BandSensorManager {

    private final Map<Class<?>, Consumer<Object>> listeners = new ConcurrentHashMap<>();
    private volatile UserConsent consent = UserConsent.UNSPECIFIED;
    /** What the band user answers when the consent prompt shows; no answer while null. */
    public volatile UserConsent consentAnswer;

    /** Hands the event to the listener registered for its sensor; with none it is dropped. */
    public void send(BandSensorEvent event) {
        Consumer<Object> listener = listeners.get(event.getClass());
        if (listener != null) listener.accept(event);
    }

    private <E> void register(Class<E> eventType, Consumer<E> listener) {
        listeners.put(eventType, event -> listener.accept(eventType.cast(event)));
    }

    public void unregisterAllListeners() {
        listeners.clear();
    }

    public UserConsent getCurrentHeartRateConsent() {
        return consent;
    }

    public void requestHeartRateConsent(Activity activity, HeartRateConsentListener listener) {
        UserConsent answer = consentAnswer;
        // With no answer set, the listener is never called, and the activity is never used; the
        // real SDK shows its consent prompt on that activity.
        if (answer != null) {
            consent = answer;
            listener.userAccepted(answer == UserConsent.GRANTED);
        }
    }

    /**
     * The rate is ignored in this stub, while the real SDK samples the sensor at that rate.
     */
    public void registerAccelerometerEventListener(BandAccelerometerEventListener listener, SampleRate rate) {
        register(BandAccelerometerEvent.class, listener::onBandAccelerometerChanged);
    }

    /**
     * The rate is ignored here as well.
     */
    public void registerGyroscopeEventListener(BandGyroscopeEventListener listener, SampleRate rate) {
        register(BandGyroscopeEvent.class, listener::onBandGyroscopeChanged);
    }

    public void registerDistanceEventListener(BandDistanceEventListener listener) {
        register(BandDistanceEvent.class, listener::onBandDistanceChanged);
    }

    public void registerPedometerEventListener(BandPedometerEventListener listener) {
        register(BandPedometerEvent.class, listener::onBandPedometerChanged);
    }

    public void registerSkinTemperatureEventListener(BandSkinTemperatureEventListener listener) {
        register(BandSkinTemperatureEvent.class, listener::onBandSkinTemperatureChanged);
    }

    public void registerUVEventListener(BandUVEventListener listener) {
        register(BandUVEvent.class, listener::onBandUVChanged);
    }

    public void registerContactEventListener(BandContactEventListener listener) {
        register(BandContactEvent.class, listener::onBandContactChanged);
    }

    public void registerCaloriesEventListener(BandCaloriesEventListener listener) {
        register(BandCaloriesEvent.class, listener::onBandCaloriesChanged);
    }

    /**
     * Nothing here checks heart-rate consent, which the real SDK needs before this sensor streams.
     */
    public void registerHeartRateEventListener(BandHeartRateEventListener listener) {
        register(BandHeartRateEvent.class, listener::onBandHeartRateChanged);
    }

    /**
     * The rate is ignored here too.
     */
    public void registerGsrEventListener(BandGsrEventListener listener, GsrSampleRate rate) {
        register(BandGsrEvent.class, listener::onBandGsrChanged);
    }

    public void registerRRIntervalEventListener(BandRRIntervalEventListener listener) {
        register(BandRRIntervalEvent.class, listener::onBandRRIntervalChanged);
    }

    public void registerAmbientLightEventListener(BandAmbientLightEventListener listener) {
        register(BandAmbientLightEvent.class, listener::onBandAmbientLightChanged);
    }

    public void registerBarometerEventListener(BandBarometerEventListener listener) {
        register(BandBarometerEvent.class, listener::onBandBarometerChanged);
    }

    public void registerAltimeterEventListener(BandAltimeterEventListener listener) {
        register(BandAltimeterEvent.class, listener::onBandAltimeterChanged);
    }
}
