/*
 * Tests the live meter on Home. It covers the screen at start, how one lux reading becomes lux
 * text, foot-candles and a gauge, the gauge's range steps, the max and min fields, the freeze
 * toggle, and the sensor listener across stop and restart.
 */
package com.dorratra.Light_Meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MeterTest extends HomeTestBase {
    @Test
    public void startShowsTodayAndZeros() {
        launch(true);
        // The expected date uses the default locale, as Home's text is compared against it.
        assertEquals(new SimpleDateFormat("EEE, MMM d, yyyy").format(new Date()), text(R.id.date_test));
        assertEquals("00.00", text(R.id.lx_text_value));
        assertEquals("00", text(R.id.MaxValue_Text));
    }

    @Test
    public void readingShowsLuxFootCandlesAndGauge() {
        launch(true);
        send(250.456f);
        // 250.456 shows as 250.46. Foot-candles are lux over 10.764, and 250.456 / 10.764 ≈ 23.268
        // shows as 23.27. The gauge text drops the fraction, and 250 falls in the range up to 300.
        assertEquals("250.46", text(R.id.lx_text_value));
        assertEquals("23.27", text(R.id.fc_text_value));
        assertEquals("250", text(R.id.Circular_LX_teaxt));
        CircularProgressBar gauge = home.findViewById(R.id.circleProgressBar);
        assertEquals(250f, gauge.getProgress(), 0);
        assertEquals(300f, gauge.getProgressMax(), 0);
    }

    @Test
    public void gaugeRangesTakeTheFirstMatchingEdge() {
        launch(true);
        CircularProgressBar gauge = home.findViewById(R.id.circleProgressBar);
        // Reading and expected gauge max. The first edge lies between 100.4 and 100.5. A reading
        // of 300 keeps 300 while 301 moves up, and 60000 still gets 50000, the top range.
        float[][] maxFor = {{100.4f, 100}, {100.5f, 300}, {300, 300}, {301, 600}, {3001, 4000}, {10000, 10000},
                {40001, 50000}, {60000, 50000}};
        for (float[] reading : maxFor) {
            send(reading[0]);
            assertEquals("reading " + reading[0], reading[1], gauge.getProgressMax(), 0);
        }
        // A negative number of decimal places is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> home.round(1.5, -1));
    }

    @Test
    public void minIsSeededAfterWarmUpAndAverageIsTheMidpoint() {
        launch(true);
        // Before the two-second warm-up ends, max follows the reading but min stays 00.
        send(50);
        assertEquals("50", text(R.id.MaxValue_Text));
        assertEquals("00", text(R.id.MinValue_Text));
        idle(2000);
        // The first reading after the warm-up seeds min, here 300, even though 50 came earlier.
        send(300);
        assertEquals("300", text(R.id.MinValue_Text));
        // Both 101 and 200 lie under max 300, so max stays and only min drops, to 101.
        send(101, 200);
        assertEquals("300", text(R.id.MaxValue_Text));
        assertEquals("101", text(R.id.MinValue_Text));
        assertEquals("200", text(R.id.AveValue_Text));
    }

    @Test
    public void withoutLightSensorToastsAndTheScreenStillWorks() {
        // Without a sensor the launch shows a toast, yet both buttons still switch their labels.
        launch(false);
        assertEquals("The device has no light sensor !", ShadowToast.getTextOfLatestToast());
        click(R.id.button_Start_Freez);
        assertEquals("Start", text(R.id.button_Start_Freez));
        click(R.id.recordBtn);
        assertEquals("Stop", text(R.id.recordBtn));
    }

    @Test
    public void freezStopsListeningAndStartResumes() {
        launch(true);
        click(R.id.button_Start_Freez);
        assertEquals("Start", text(R.id.button_Start_Freez));
        // While frozen, readings are ignored, so the value keeps its starting 00.00.
        send(80);
        assertEquals("00.00", text(R.id.lx_text_value));
        click(R.id.button_Start_Freez);
        assertEquals("Freez", text(R.id.button_Start_Freez));
        send(80);
        assertEquals("80.00", text(R.id.lx_text_value));
    }

    @Test
    public void stoppingTheScreenStopsListeningUntilItRestartsUnlessFrozen() {
        launch(true);
        controller.pause().stop();
        // Stopping unregisters every listener; the restart registers again, as the next reading
        // shows.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.restart().resume();
        send(80);
        assertEquals("80.00", text(R.id.lx_text_value));
        click(R.id.button_Start_Freez);
        // Frozen before the stop, Home registers nothing on restart.
        controller.pause().stop().restart().resume();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
