package com.u.weather;

import static com.u.weather.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import app.weather.city.CurrentWeather;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @After
    public void clearPosition() {
        TestLocation.clear();
    }

    static void send(ShadowSensorManager sensors, Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    @Test
    public void headingFieldPressureAndPositionFromSensorsAndLocation() throws Exception {
        TestLocation.set("39.9", "116.4", "北京市", "北京市", "东城区");
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        sensors.addSensor(pressure);

        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class)
                .create().start().postCreate(null).resume();
        CompassActivity compass = controller.get();
        // The pointer's animation reposts itself at once while resumed: it is held so that the
        // screen can be shown and the looper run until empty.
        compass.paused = true;
        waitFor(() -> sensors.hasListener(compass, magnetic));
        controller.visible();

        // Lying flat with the field pointing west of the device: heading east, field 50 μT.
        send(sensors, accelerometer, 0f, 0f, 9.81f);
        send(sensors, magnetic, -30f, 0f, -40f);
        assertEquals("东90°", ((TextView) compass.findViewById(R.id.text_compass)).getText().toString());
        assertEquals("50.0μT", ((TextView) compass.findViewById(R.id.magnetic_text)).getText().toString());
        send(sensors, pressure, 1013.27f);
        assertEquals("1013.3hPa", ((TextView) compass.findViewById(R.id.pressure_text)).getText().toString());

        // The located address and the city's altitude.
        assertEquals("北京市东城区", ((TextView) compass.findViewById(R.id.tv_AddrStr)).getText().toString());
        assertEquals("44m", ((TextView) compass.findViewById(R.id.tv_Altitude)).getText().toString());
        assertEquals("39°54'0\"", ((TextView) compass.findViewById(R.id.latitude)).getText().toString());

        // An unreliable reading asks for calibration.
        compass.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals(View.VISIBLE, compass.findViewById(R.id.calibration_layout).getVisibility());
        // A second unreliable report keeps the prompt up.
        compass.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_UNRELIABLE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, compass.findViewById(R.id.calibration_layout).getVisibility());

        // Back from a pause, the accelerometer drives the heading again.
        controller.pause();
        controller.resume();
        compass.paused = true;
        waitFor(() -> sensors.hasListener(compass, accelerometer));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutPressureSensorOrPositionTheLocatedCitysPressureShows() {
        CurrentWeather current = new CurrentWeather();
        current.setPressure("1008");
        CityWeather located = new CityWeather();
        located.setCityId("101010100");
        located.setCurrent(current);
        CityWeatherManager.saveLocationWeather(RuntimeEnvironment.getApplication(), located);

        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).create();
        CompassActivity compass = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1008hPa", ((TextView) compass.findViewById(R.id.pressure_text)).getText().toString());
        // No position: the location stand-in reports an error and nothing is filled in.
        assertEquals("", ((TextView) compass.findViewById(R.id.tv_AddrStr)).getText().toString());
        assertEquals(View.VISIBLE, compass.findViewById(R.id.problem_symbol).getVisibility());
        controller.destroy();
    }
}
