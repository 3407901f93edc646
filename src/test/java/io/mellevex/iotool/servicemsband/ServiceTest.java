/*
 * Drives the service through BandTest's helpers and checks what the host gets: a state on start,
 * one value per enabled reading of each event in order, the codes for enum-valued readings, and
 * skipped nulls. It also checks an error toast per connection failure or unsupported reading,
 * consent gating for heart rate and RR interval, and which commands reconfigure or stop the
 * service.
 */
package io.mellevex.iotool.servicemsband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.microsoft.band.BandClientManager;
import com.microsoft.band.BandErrorType;
import com.microsoft.band.BandException;
import com.microsoft.band.BandInfo;
import com.microsoft.band.UserConsent;
import com.microsoft.band.sensors.*;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ServiceTest extends BandTest {

    /**
     * Column 1 of each provider reading row is its id, so this lists every reading the provider
     * publishes.
     */
    static final String[] ALL_READINGS = Arrays.stream(IoToolSensorServiceMSBandProvider.readingRows).map(row -> (String) row[1]).toArray(String[]::new);

    /**
     * Sets the answer, then asks for consent so the band records it before the service starts; the
     * callback is ignored.
     */
    void grantHeartRateConsent() {
        band.sensorManager.consentAnswer = UserConsent.GRANTED;
        band.sensorManager.requestHeartRateConsent(null, consentGiven -> { });
    }

    @Test
    public void startRegistersTheActiveSensorsAndReportsSensing() {
        grantHeartRateConsent();
        start("AccelerometerX@MSBand", "HeartRate@MSBand");

        // Only the state broadcast arrives on start, before any event is sent.
        assertEquals(List.of("MSBand state 2"), host);
        // The gyroscope event yields nothing because no gyroscope reading is enabled, and the
        // accelerometer event yields only X; values keep their type, 0.5 as a float and 72 as an
        // integer.
        assertEquals(List.of("AccelerometerX@MSBand 5 0.5", "HeartRate@MSBand 6 72"), send(
                new BandAccelerometerEvent(5, 0.5f, 1.5f, 2.5f), new BandHeartRateEvent(6, 72, HeartRateQuality.LOCKED),
                new BandGyroscopeEvent(7, 1, 2, 3)));
        assertToasts();
    }

    @Test
    public void everyEventReachesTheHostAsValuesOfItsReadings() {
        grantHeartRateConsent();
        start(ALL_READINGS);

        // Values come in event order and, within an event, in recorder order; Pace is passed as
        // the int 400 and arrives as 400.0, while MotionType RUNNING arrives as code 4.
        assertEquals(List.of("AccelerometerX@MSBand 7 0.5", "AccelerometerY@MSBand 7 1.5", "AccelerometerZ@MSBand 7 2.5",
                "GyroscopeX@MSBand 7 3.5", "GyroscopeY@MSBand 7 4.5", "GyroscopeZ@MSBand 7 5.5",
                "DistanceTotal@MSBand 7 100", "DistanceToday@MSBand 7 50", "Speed@MSBand 7 2.5", "Pace@MSBand 7 400.0", "MotionType@MSBand 7 4",
                "PedometerTotal@MSBand 7 1000", "PedometerToday@MSBand 7 200", "SkinTemperature@MSBand 7 33.5",
                "UVExposure@MSBand 7 12", "UVIndex@MSBand 7 3", "Contact@MSBand 7 1", "Calories@MSBand 7 300", "CaloriesToday@MSBand 7 120",
                "HeartRate@MSBand 7 72", "HeartRateQuality@MSBand 7 1", "GalvanicSkinResponse@MSBand 7 250", "RRInterval@MSBand 7 0.75",
                "AmbientLight@MSBand 7 80", "AirPressure@MSBand 7 1013.25", "Temperature@MSBand 7 21.5",
                "FlightsAscended@MSBand 7 1", "FlightsAscendedToday@MSBand 7 2", "FlightsDescended@MSBand 7 3", "Rate@MSBand 7 4.5",
                "SteppingGain@MSBand 7 5", "SteppingLoss@MSBand 7 6", "StepsAscended@MSBand 7 7", "StepsDescended@MSBand 7 8",
                "TotalGain@MSBand 7 9", "TotalGainToday@MSBand 7 10", "TotalLoss@MSBand 7 11"), send(
                new BandAccelerometerEvent(7, 0.5f, 1.5f, 2.5f), new BandGyroscopeEvent(7, 3.5f, 4.5f, 5.5f),
                new BandDistanceEvent(7, 100, 50L, 2.5f, 400, MotionType.RUNNING), new BandPedometerEvent(7, 1000, 200L),
                new BandSkinTemperatureEvent(7, 33.5f), new BandUVEvent(7, 12L, UVIndexLevel.HIGH), new BandContactEvent(7, BandContactState.WORN),
                new BandCaloriesEvent(7, 300, 120L), new BandHeartRateEvent(7, 72, HeartRateQuality.LOCKED), new BandGsrEvent(7, 250),
                new BandRRIntervalEvent(7, 0.75), new BandAmbientLightEvent(7, 80), new BandBarometerEvent(7, 1013.25, 21.5),
                new BandAltimeterEvent(7, 1, 2L, 3, 4.5f, 5, 6, 7, 8, 9, 10L, 11)));
    }

    @Test
    public void codedValuesFollowTheListenersRules() {
        grantHeartRateConsent();
        start("Contact@MSBand", "MotionType@MSBand", "UVIndex@MSBand", "HeartRateQuality@MSBand");

        // Contact codes: UNKNOWN is 2, NOT_WORN 0, WORN 1.
        assertEquals(List.of("Contact@MSBand 1 2", "Contact@MSBand 1 0", "Contact@MSBand 1 1"), send(
                new BandContactEvent(1, BandContactState.UNKNOWN), new BandContactEvent(1, BandContactState.NOT_WORN), new BandContactEvent(1, BandContactState.WORN)));
        // For the first five constants of MotionType and UVIndexLevel, the code sent equals the
        // constant's position in values().
        for (int code = 0; code < 5; code++) {
            assertEquals(List.of("MotionType@MSBand 1 " + code), send(new BandDistanceEvent(1, 0, 0L, 0, 0, MotionType.values()[code])));
            assertEquals(List.of("UVIndex@MSBand 1 " + code), send(new BandUVEvent(1, 0L, UVIndexLevel.values()[code])));
        }
        // ACQUIRING sends 0 and LOCKED 1.
        assertEquals(List.of("HeartRateQuality@MSBand 1 0", "HeartRateQuality@MSBand 1 1"), send(
                new BandHeartRateEvent(1, 60, HeartRateQuality.ACQUIRING), new BandHeartRateEvent(1, 60, HeartRateQuality.LOCKED)));
    }

    @Test
    public void aTodayValueAnOlderBandLacksIsSkippedAndTheRestKept() {
        start(ALL_READINGS);

        // A null today value drops just that reading: the distance event still sends total, speed,
        // pace and motion type, and the int speed 2 arrives as 2.0.
        assertEquals(List.of("DistanceTotal@MSBand 1 100", "Speed@MSBand 1 2.0", "Pace@MSBand 1 3.0", "MotionType@MSBand 1 2",
                "PedometerTotal@MSBand 1 9", "UVIndex@MSBand 1 1", "Calories@MSBand 1 30",
                "FlightsAscended@MSBand 1 1", "FlightsDescended@MSBand 1 3", "Rate@MSBand 1 4.0", "SteppingGain@MSBand 1 5",
                "SteppingLoss@MSBand 1 6", "StepsAscended@MSBand 1 7", "StepsDescended@MSBand 1 8", "TotalGain@MSBand 1 9",
                "TotalLoss@MSBand 1 11"), send(
                new BandDistanceEvent(1, 100, null, 2, 3, MotionType.WALKING), new BandPedometerEvent(1, 9, null),
                new BandUVEvent(1, null, UVIndexLevel.LOW), new BandCaloriesEvent(1, 30, null),
                new BandAltimeterEvent(1, 1, null, 3, 4, 5, 6, 7, 8, 9, null, 11)));
    }

    @Test
    public void noPairedBandToastsNotPairedThenNotFound() {
        BandClientManager.getInstance().pair();
        // With no band paired, the service toasts not paired then not found and broadcasts no
        // state.
        start("HeartRate@MSBand");

        assertToasts(text(R.string.error_band_not_paired), text(R.string.error_band_not_found));
        assertTrue(host.isEmpty());
    }

    @Test
    public void eachBandErrorTypeHasItsMessage() {
        // Three starts on the same band: SERVICE_ERROR, UNSUPPORTED_SDK_VERSION_ERROR and
        // UNKNOWN_ERROR each toast their own text, the last followed by ": " and the exception's
        // message, and no state is broadcast.
        band.connectError = new BandException("cable", BandErrorType.SERVICE_ERROR);
        start("HeartRate@MSBand");
        band.connectError = new BandException("cable", BandErrorType.UNSUPPORTED_SDK_VERSION_ERROR);
        start("HeartRate@MSBand");
        band.connectError = new BandException("cable", BandErrorType.UNKNOWN_ERROR);
        start("HeartRate@MSBand");

        assertToasts(text(R.string.error_bandservice_unavailable), text(R.string.error_sdk_version), text(R.string.error_unknown) + ": cable");
        assertTrue(host.isEmpty());
    }

    @Test
    public void anOlderBandGetsOneNotSupportedToastPerEnabledNewerReading() {
        // Version 19 replaces the version 20 band from BandTest's setup.
        band = new BandInfo(19);
        BandClientManager.getInstance().pair(band);
        start("AirPressure@MSBand", "FlightsAscended@MSBand", "TotalLoss@MSBand", "GalvanicSkinResponse@MSBand", "RRInterval@MSBand", "AmbientLight@MSBand", "Contact@MSBand");

        String notSupported = " " + text(R.string.error_not_supported);
        // One toast per enabled reading of a newer sensor, named by its display name and ordered
        // GSR, RR interval, ambient light, air pressure, then the altimeter readings, not in the
        // order passed; Contact gets none and is the only value sent.
        assertToasts("Galvanic Skin Response" + notSupported, "RR Interval" + notSupported, "Ambient Light" + notSupported,
                "Air Pressure" + notSupported, "Flights Ascended" + notSupported, "Total Loss" + notSupported);
        assertEquals(List.of("Contact@MSBand 1 1"), send(new BandBarometerEvent(1, 1000, 20), new BandAltimeterEvent(1, 1, 1L, 1, 1, 1, 1, 1, 1, 1, 1L, 1),
                new BandGsrEvent(1, 1), new BandRRIntervalEvent(1, 1), new BandAmbientLightEvent(1, 1), new BandContactEvent(1, BandContactState.WORN)));
    }

    @Test
    public void heartRateAndRRIntervalWaitForConsent() {
        // Without consent, heart rate and RR interval each toast the consent error once, and their
        // events send nothing.
        start("HeartRate@MSBand", "RRInterval@MSBand");

        assertToasts(text(R.string.error_hr_consent), text(R.string.error_hr_consent));
        assertEquals(List.of(), send(new BandHeartRateEvent(1, 60, HeartRateQuality.LOCKED), new BandRRIntervalEvent(1, 1)));
    }

    @Test
    public void sensorsChangedRegistersTheNewReadings() {
        start("AccelerometerX@MSBand");
        // The command replaces the readings: the accelerometer event is now dropped and gyroscope
        // Y arrives as 2.0.
        command("io.mellevex.iotool.ServiceCommandSensorsChangedMSBand", "GyroscopeY@MSBand");

        assertEquals(List.of("GyroscopeY@MSBand 2 2.0"), send(new BandAccelerometerEvent(1, 1, 1, 1), new BandGyroscopeEvent(2, 1, 2, 3)));
    }

    @Test
    public void stopCommandsEndSensingAndOthersDoNot() {
        IoToolSensorServiceMSBand service = start("Contact@MSBand");
        // A stop command for another service leaves this one running and sending.
        command("io.mellevex.iotool.ServiceCommandStopServiceOther");
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(List.of("Contact@MSBand 1 1"), send(new BandContactEvent(1, BandContactState.WORN)));

        // Its own stop command broadcasts the stopped state and stops the service, and later
        // events send nothing.
        command("io.mellevex.iotool.ServiceCommandStopServiceMSBand");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(List.of("MSBand state 0"), host);
        assertEquals(List.of(), send(new BandContactEvent(1, BandContactState.WORN)));

        service = start("Contact@MSBand");
        // The stop-all command stops it too.
        command("io.mellevex.iotool.ServiceCommandStopAllServices");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
