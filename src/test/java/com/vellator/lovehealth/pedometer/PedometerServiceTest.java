package com.vellator.lovehealth.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.vellator.lovehealth.database.PedometerHelper;
import com.vellator.lovehealth.testutil.TestSupport;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PedometerServiceTest {

    private SensorManager sensors;
    private Sensor counter;

    @Before
    public void setUp() {
        TestSupport.backend();
        // the service stores each reading on the io scheduler; run that work in order on the calling thread
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the helper is a process-wide singleton: start the day without an earlier test's row
        PedometerHelper.getInstance().deleteByCurrentDate();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The step counter reports total steps since boot, a little later than the last reading. */
    private void counterReads(int total, int secondsLater) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
        Thread.sleep(250);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int todaysSteps() {
        return PedometerHelper.getInstance().getCurrentData().getSteps();
    }

    @Test
    public void bootStartsCountingAndImpossibleJumpsAreDropped() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PedometerService.class.getName(), start.getComponent().getClassName());
        PedometerService service = Robolectric.buildService(PedometerService.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(sensors).hasListener(service, counter));

        // first reading after a boot today: the counter's steps are today's
        counterReads(1200, 0);
        assertEquals(1200, todaysSteps());
        counterReads(1230, 10);
        assertEquals(1230, todaysSteps());
        // thousands of steps in no time are refused; the next reading counts from the last good one
        counterReads(9000, 0);
        assertEquals(1230, todaysSteps());
        counterReads(1240, 10);
        assertEquals(1240, todaysSteps());
    }
}
