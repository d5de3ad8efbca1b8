/*
 * Shared fixture for the Home tests. launch optionally registers a light sensor and then drives
 * Home through its lifecycle; the helpers send lux events, advance the main looper's clock, click
 * views and read their text. The fields are set only by launch, so each test calls it before any
 * other helper.
 */
package com.dorratra.Light_Meter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorratra.Light_Meter.db.MeterDataDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts Home as the launcher does, with Robolectric's sensor shadow as its light sensor. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    /**
     * Set by launch, null until then; light stays null when launched without a sensor.
     */
    ActivityController<Home> controller;
    Home home;
    SensorManager sensors;
    Sensor light;

    @Before
    public void forgetDatabase() throws Exception {
        // The database instance is static; each test has a new application and files.
        Field instance = MeterDataDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Clearing the static makes the next getDbInstance build a database for this test's
        // application.
        instance.set(null, null);
    }

    Home launch(boolean withSensor) {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (withSensor) {
            // Registered before setup runs onCreate, so Home can find the sensor while it is
            // created.
            light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
            shadowOf(sensors).addSensor(light);
        }
        // setup runs create, start, resume and makes the activity visible.
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        return home;
    }

    void send(float... readings) {
        for (float lux : readings) {
            // Each value becomes one event with a one-element values array, delivered at once to
            // every listener registered for the sensor.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {lux}).build());
        }
    }

    void idle(long millis) {
        // Advances the looper clock and runs every task due within that time; idle(0) runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(int id) {
        home.findViewById(id).performClick();
        // Idling after the click lets tasks posted by the handler run before the test checks the
        // screen.
        idle(0);
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
