/*
 * Checks the home screen, the steps screen and the run screen using FakeBand and Robolectric's
 * location shadow. The home and steps tests feed a live 02 07 packet, assert the shown text and
 * ring values, then call pull() to fire the swipe refresh. While connected that refresh must write
 * one more 02 07; after a drop it must only show the not-connected toast. The run test drives
 * RunActivity and BackService with simulated fixes, checks the shown distance, speed and time, the
 * saved records, and that the service's timer ends with it.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.evvivo.zhizunbao.service.BackService;
import com.evvivo.zhizunbao.ui.activity.*;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.RunRecord;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home, the steps screen and the run. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
        // isSport is static and outlives the activity, so it is cleared here by reflection;
        // otherwise a run left started would carry into the next test.
        Field sport = RunActivity.class.getDeclaredField("isSport");
        sport.setAccessible(true);
        sport.set(null, false);
    }

    @Test
    public void homeShowsLiveDataRefreshesAndOpensTiles() throws Exception {
        FakeBand.adapter();
        TestSupport.set("device_address", FakeBand.MAC);
        TestSupport.set("goal", "8000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeBand band = new FakeBand().connect();
        // 5000 steps, 3500 m, 150 kcal
        band.send(2, 7, 0x88, 0x13, 0, 9, 30, 0, 0xAC, 0x0D, 0, 0x96, 0, 0);
        assertEquals("3.50Km", text(main, R.id.tv_dis));
        assertEquals("150Kcal", text(main, R.id.tv_cal));
        View ring = main.findViewById(R.id.step_RoundProgressView);
        assertEquals(5000, field(ring, "mProgress"));
        // The ring's maximum is the stored goal of 8000.
        assertEquals(8000, field(ring, "mMax"));

        // Setup and connect already wrote some 02 07 commands; the pull must add exactly one.
        int asked = band.commands(2, 7).size();
        pull(main.findViewById(R.id.home_SwipeRefreshLayout));
        assertEquals(asked + 1, band.commands(2, 7).size());
        Class<?>[] opened = {StepActivity.class, RunActivity.class, SleepActivity.class, CameraActivity.class};
        int[] tiles = {R.id.relat_sports, R.id.relat_heart, R.id.relat_sleep, R.id.relat_take};
        for (int i = 0; i < 4; i++) {
            // Each tile opens its own screen while connected.
            click(main, tiles[i]);
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        band.disconnect();
        // After the drop the refresh writes nothing and shows the first toast; a tile click then
        // adds a second toast and opens nothing.
        pull(main.findViewById(R.id.home_SwipeRefreshLayout));
        assertEquals(asked + 1, band.commands(2, 7).size());
        assertEquals(1, ShadowToast.shownToastCount());
        click(main, R.id.relat_sports);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.activity_setting_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepScreenShowsLiveDataAndRefreshes() throws Exception {
        FakeBand.adapter();
        // Connects through the messenger directly, with no MainActivity, and FakeBand answers that
        // connection.
        BleMessenger.messenger.connect(FakeBand.MAC);
        FakeBand band = new FakeBand().connect();
        StepActivity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        // Opening the steps screen asks for live data once.
        assertEquals(1, band.commands(2, 7).size());
        // 10000 steps, 2000 m, 80 kcal
        band.send(2, 7, 0x10, 0x27, 0, 9, 30, 0, 0xD0, 0x07, 0, 0x50, 0, 0);
        assertEquals("10000", text(step, R.id.tv_step));
        assertEquals("2.00Km", text(step, R.id.tv_km));
        assertEquals("80Kcal", text(step, R.id.tv_kcal));
        pull(step.findViewById(R.id.home_SwipeRefreshLayout));
        assertEquals(2, band.commands(2, 7).size());
        band.disconnect();
        pull(step.findViewById(R.id.home_SwipeRefreshLayout));
        assertEquals(step.getString(R.string.activity_setting_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runTracksFixesAndSavesTheRecord() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        ShadowLocationManager gps = shadowOf(lm);
        // With GPS off, the start click opens the location settings screen instead of starting a
        // run.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        click(run, R.id.tv_run);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(run).getNextStartedActivity().getAction());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The map button before any run only shows the not-started toast.
        click(run, R.id.tv_location);
        assertEquals(run.getString(R.string.frag_run_not_start), ShadowToast.getTextOfLatestToast());
        stopsBeforeAnyFix(run, 1);

        click(run, R.id.tv_run);
        Intent service = shadowOf(run).getNextStartedService();
        assertEquals(BackService.class.getName(), service.getComponent().getClassName());
        ServiceController<BackService> back = Robolectric.buildService(BackService.class, service).create().startCommand(0, 1);
        // Three fixes on longitude 120 at latitudes 30.00, 30.01 and 30.02. Each 0.01° of latitude
        // is about 1.112 km, so the track is about 2.224 km, shown as 2.22; the speed shown is the
        // last fix's 2.5.
        fix(gps, 30.00, 0);
        fix(gps, 30.01, 3);
        // 1.25 s of real time shows as 00:00:01.
        Thread.sleep(1250); // the track's clock runs on a real timer
        fix(gps, 30.02, 2.5f);
        assertEquals("2.22", text(run, R.id.tv_dis));
        assertEquals("2.50", text(run, R.id.tv_speed));
        assertEquals("00:00:01", text(run, R.id.tv_time));

        click(run, R.id.tv_location);
        Intent map = shadowOf(run).getNextStartedActivity();
        assertEquals(MapChangeActivity.class.getName(), map.getComponent().getClassName());
        // All three fixes are handed to the map screen.
        assertEquals(3, ((List<?>) map.getSerializableExtra("list")).size());
        // A long click ends the run and saves the second record, about 2223.9 m.
        run.findViewById(R.id.tv_run).performLongClick();
        List<RunRecord> saved = BraceletDataStore.instance.findRecords(TestSupport.uid());
        assertEquals(2, saved.size());
        assertEquals(2223.9f, saved.get(1).getDistance(), 1);
        assertEquals(run.getString(R.string.frag_run_start), text(run, R.id.tv_run));
        click(run, R.id.tv_his);
        assertEquals(SportRecordActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        // The service's end stops the track's clock.
        Timer clock = (Timer) field(back.get(), "timer");
        back.destroy();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, which shows
        // destroy stopped it.
        assertThrows(IllegalStateException.class, () -> clock.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
        // A later run keeps nothing of this one's distance.
        stopsBeforeAnyFix(run, 3);
    }

    /** Starts a run and stops it (the "stop" event) before any fix: the wait ends and 0 m is kept. */
    private static void stopsBeforeAnyFix(RunActivity run, int runs) {
        click(run, R.id.tv_run);
        // The run waits for its first fix behind a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Posting the "stop" event ends that wait.
        EventBus.getDefault().post("stop");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(runs, BraceletDataStore.instance.findRecords(TestSupport.uid()).size());
        // Reads the record at index runs - 1, so this relies on findRecords returning records in
        // the order they were saved.
        assertEquals(0, BraceletDataStore.instance.findRecords(TestSupport.uid()).get(runs - 1).getDistance(), 0);
    }

    private static void fix(ShadowLocationManager gps, double lat, float speed) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(120);
        l.setSpeed(speed);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(l);
        // Two seconds of looper time let the app handle the fix and update the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A finished pull calls the layout's listener once its spinner animation ends (animations are
     * not drawn here), then the listener's 2 s pass.
     */
    static void pull(View v) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(v, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        FakeBand.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A view's private state (here or in a superclass) where it has no getter. */
    static Object field(Object o, String name) throws Exception {
        // Walks up the class chain. If no class declares the name, getSuperclass reaches null and
        // the next getDeclaredFields throws a NullPointerException.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
    }
}
