/*
 * Plays band packets into MainActivity through FakeBand, then checks what the app writes back,
 * shows, stores and triggers. start() gives a test a connected activity, and live() and hour()
 * build the live-data and hourly-history packets byte by byte. runSync() starts SyncDataService
 * the way the system would and waits for its stored rows. The tests cover the 02 03 time and setup
 * command chain, the live packet's display and its history requests, storage of hour samples in
 * both sizes, and the camera, ringtone, media-key and SOS actions the band can trigger.
 */
package com.evvivo.zhizunbao;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvivo.zhizunbao.service.SyncDataService;
import com.evvivo.zhizunbao.ui.activity.CameraActivity;
import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.evvivo.zhizunbao.ui.activity.StepActivity;
import com.evvivo.zhizunbao.ui.widget.RoundProgressView;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.BraceletData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the band sends, as MainActivity.getByte joins it; then the rules under them:
 * SyncDataService's sample layouts and the live packet's byte joins.
 */
@RunWith(RobolectricTestRunner.class)
public class BandPacketTest {
    /**
     * Both are set only by start(); sevenByteSamplesStoredWithoutHeart never calls it, so they
     * stay null there.
     */
    private FakeBand band;
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * The adapter is enabled and the address stored before setup, because the activity connects
     * while it is created; FakeBand.connect then answers that connection.
     */
    private void start() {
        FakeBand.adapter();
        TestSupport.set("device_address", FakeBand.MAC);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        band = new FakeBand().connect();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 02 07: steps bytes 2-4, time 5-7, metres 8-10, kcal 11-13, low byte first. */
    private static int[] live(int steps, int metres, int kcal) {
        // Each value is split into three bytes, low byte first, and FakeBand.send later keeps only
        // the low 8 bits of each entry. For example, 12345 = 0x3039 becomes 57, 48, 0. The time
        // bytes stay zero.
        return new int[]{2, 7, steps, steps >> 8, steps >> 16, 0, 0, 0, metres, metres >> 8, metres >> 16, kcal, kcal >> 8, kcal >> 16};
    }

    /** 02 08 for the hour of c; size 10 samples (flag 60) or 7; sample i counts 70000 + i. */
    private static int[] hour(Calendar c, int size) {
        // An 8-byte header plus six samples: size 10 gives 68 bytes, size 7 gives 50.
        int[] p = new int[8 + 6 * size];
        // Header: 02 08, year minus 2000, 1-based month, day, hour, then 10 (read back as the
        // row's interval) and the flag, which is 60 only for 10-byte samples.
        int[] head = {2, 8, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), 10, size == 10 ? 60 : 0};
        System.arraycopy(head, 0, p, 0, 8);
        for (int i = 1; i <= 6; i++) {
            int at = 8 + (i - 1) * size, n = 70000 + i;
            // The full 10-byte sample: index i, the count in three low-first bytes, 70 + i, 120,
            // 80, 98, 200 and i again. For i = 6 the tests expect count 70006, heart 76, pressure
            // 120/80, oxygen 98 and 200.
            int[] s = {i, n, n >> 8, n >> 16, 70 + i, 120, 80, 98, 200, i};
            for (int k = 0; k < size; k++) {
                // For size 7 the three bytes after the count are dropped: k 0-3 read s[0..3] and k
                // 4-6 read s[7..9]. A 7-byte sample is therefore index, count, 98, 200, i.
                p[at + k] = s[size == 10 ? k : k < 4 ? k : k + 3];
            }
        }
        return p;
    }

    private static String key(Calendar c, String pattern) {
        // SimpleDateFormat uses the default zone, the same one Calendar.getInstance uses, so keys
        // match the calendar's hour.
        return new java.text.SimpleDateFormat(pattern).format(c.getTime());
    }

    private static byte[] last(List<byte[]> list) {
        return list.get(list.size() - 1);
    }

    private static String text(android.app.Activity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static int ring(View view) throws Exception {
        Field f = RoundProgressView.class.getDeclaredField("mProgress");
        f.setAccessible(true);
        return f.getInt(view);
    }

    private static BraceletData slot(String date, int count) {
        // A stored row where only the date and count are set; tests use it to mark a slot as
        // already stored.
        return new BraceletData(date, TestSupport.uid(), count, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
    }

    /** Runs the service the app started, as the system would, until its rows are stored. */
    private static List<BraceletData> runSync(Intent started, String hourKey) throws Exception {
        // Fails early if the intent the app started is not for SyncDataService.
        assertEquals(SyncDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SyncDataService.class, started).create().startCommand(0, 1);
        // Polls until the store holds six rows for the hour key, one for each sample in the
        // packet.
        TestSupport.waitFor(() -> BraceletDataStore.instance.find(hourKey, TestSupport.uid()).size() == 6);
        return BraceletDataStore.instance.find(hourKey, TestSupport.uid());
    }

    @Test
    public void bandTimeStartsSetupChain() {
        TestSupport.set("height", "180");
        TestSupport.set("weight", "75");
        TestSupport.set("sex", "1");
        TestSupport.set("unit_is_metric", "false");
        start();
        Calendar now = Calendar.getInstance();
        int yy = now.get(Calendar.YEAR) - 2000, mm = now.get(Calendar.MONTH) + 1, dd = now.get(Calendar.DATE);
        // Band time one minute ahead of the phone; at minute 59 it wraps to 0, which still
        // differs. The app answers with a 03 01 time set and nothing further, as the header log
        // shows.
        band.send(2, 3, yy, mm, dd, now.get(Calendar.HOUR_OF_DAY), (now.get(Calendar.MINUTE) + 1) % 60);
        byte[] time = last(band.commands(3, 1));
        // Only the header and date are compared; the rest of the time command depends on the
        // clock.
        assertArrayEquals(new byte[]{3, 1, (byte) yy, (byte) mm, (byte) dd}, java.util.Arrays.copyOf(time, 5));
        assertEquals("0203 0301", band.headers());

        now = Calendar.getInstance();
        // A matching time lets the chain go on to the 03 10 user info, carrying height 180, weight
        // 75 and sex 1 from storage.
        band.send(2, 3, yy, mm, dd, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertArrayEquals(new byte[]{3, 0x10, (byte) 180, 75, 1}, last(band.commands(3, 0x10)));
        // The band acknowledges 03 01 and 03 10; the log then holds a second 0310, and next comes
        // 03 11 with 1, 0, 0.
        band.send(3, 1);
        band.send(3, 0x10);
        assertArrayEquals(new byte[]{3, 0x11, 1, 0, 0}, last(band.commands(3, 0x11)));
        band.send(3, 0x11);
        // The full log pins down every write and its order; the acknowledgement of 03 11 is
        // followed by 02 01.
        assertEquals("0203 0301 0310 0310 0311 0201", band.headers());
    }

    @Test
    public void livePacketShowsDataAndAsksMissingHours() throws Exception {
        start();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        // A slot seven days old falls outside the window, so the request count below is unchanged
        // by it.
        BraceletDataStore.instance.save(slot(key(c, "yyyyMMddHH") + "00", 1)); // older than the window: ignored
        Calendar now = Calendar.getInstance();
        band.send(live(12345, 2500, 321));
        assertEquals(12345, ring(main.findViewById(R.id.step_RoundProgressView)));
        assertEquals("2.50Km", text(main, R.id.tv_dis));
        assertEquals("321Kcal", text(main, R.id.tv_cal));

        List<byte[]> asked = band.commands(2, 8);
        // Six full past days plus today's hours up to the current one: at 09:xx that is 144 + 10 =
        // 154 requests.
        int hours = 6 * 24 + now.get(Calendar.HOUR_OF_DAY) + 1;
        assertEquals(hours, asked.size());
        c.add(Calendar.DATE, 1);
        // c now lies six days back, and the first request is its hour 00.
        assertEquals(key(c, "yyMMdd") + "00", String.format("%02d%02d%02d%02d", asked.get(0)[2], asked.get(0)[3], asked.get(0)[4], asked.get(0)[5]));
        // The last request is the current hour.
        assertArrayEquals(new byte[]{2, 8, (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DATE), (byte) now.get(Calendar.HOUR_OF_DAY)}, last(asked));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message carries the same hour count.
        assertEquals(main.getString(R.string.sync_dialog_size, hours), shadowOf(dialog).getMessage().toString());

        // From the last stored slot on: two hours ago to now is three hours.
        now.add(Calendar.HOUR_OF_DAY, -2);
        BraceletDataStore.instance.save(slot(key(now, "yyyyMMddHH") + "10", 1));
        band.send(live(12345, 2500, 321));
        // With a slot stored two hours back at minute 10, the new requests start from that hour:
        // that hour, the next one and the current one make 3 more.
        assertEquals(hours + 3, band.commands(2, 8).size());
    }

    @Test
    public void hourPacketsAreStoredAndLastClosesDialog() throws Exception {
        start();
        Calendar now = Calendar.getInstance();
        // A live packet with zeros starts the history requests and shows the sync dialog.
        band.send(live(0, 0, 0));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        Calendar other = (Calendar) now.clone();
        // The following hour (wrapping 23 to 0) is not the last one asked for, so its packet
        // leaves the dialog open; only the current hour's packet closes it.
        other.set(Calendar.HOUR_OF_DAY, (now.get(Calendar.HOUR_OF_DAY) + 1) % 24);
        band.send(hour(other, 10));
        assertTrue(dialog.isShowing());
        band.send(hour(now, 10));
        assertFalse(dialog.isShowing());

        Intent started = null;
        // Drains every service start and keeps the last one, the one from the current hour's
        // packet.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            started = i;
        }
        List<BraceletData> rows = runSync(started, key(now, "yyyyMMddHH"));
        // Rows are keyed by hour plus minutes 00 to 50, ten minutes apart, one for each of the six
        // samples.
        assertEquals(key(now, "yyyyMMddHH") + "00", rows.get(0).date);
        assertEquals(key(now, "yyyyMMddHH") + "50", rows.get(5).date);
        BraceletData r = rows.get(5);
        assertArrayEquals(new int[]{70006, 6, 76, 120, 80, 98, 10, 200, 6},
                new int[]{r.sportCount, r.sportStep, r.heart, r.bpSs, r.bpSz, r.bloodOxygen, r.interval, r.sportKm, r.sportKcal});
    }

    @Test
    public void shutterOpensCameraWhichTakesPicture() {
        start();
        // Packet 07 00 07 is the shutter. While the main screen is up it opens CameraActivity; the
        // second packet, sent while the camera is up, takes a picture.
        band.send(7, 0, 7);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // Camera permission and one camera entry must exist before the camera activity's setup.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        File dir = camera.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        band.send(7, 0, 7);
        // The activity is torn down before the folder is listed, so the saved file is counted.
        camera.pause().stop().destroy();
        String[] files = dir.list();
        assertEquals(1, files.length);
        assertTrue(files[0].startsWith("IMG_") && files[0].endsWith(".jpg"));
    }

    @Test
    public void findPhoneRingsOnceAtATime() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // Registers the default ringtone with a 1000 ms duration, so the shadow player can
        // prepare, play and complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records every player and the thread that created it, which lets the test count rings and
        // stop those threads.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            threads.add(Thread.currentThread());
        });
        try {
            start();
            band.send(7, 2, 0);
            TestSupport.waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());
            band.send(7, 2, 0);
            // A second 07 02 packet arrives while the first is still ringing; the pause gives any
            // second player time to appear before the count is checked.
            Thread.sleep(200);
            assertEquals(1, players.size());
            // The ringtone plays out, then the wait ends: its player is released and the next packet rings again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(players.get(0).isPlaying());
            // Interrupt, then join for up to 2 s, so the END check runs after that thread is
            // finished.
            threads.get(0).interrupt();
            threads.get(0).join(2000);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
            band.send(7, 2, 0);
            TestSupport.waitFor(() -> players.size() == 2 && players.get(1).isPlaying());
        } finally {
            // Runs even if an assertion failed, so no create listener or player thread outlives
            // this test.
            ShadowMediaPlayer.setCreateListener(null);
            for (Thread t : threads) {
                t.interrupt();
                t.join(2000);
            }
        }
    }

    @Test
    public void musicKeysOnlyWhenEnabled() {
        start();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // With control_music unset, a key packet dispatches nothing.
        band.send(7, 1, 1);
        assertTrue(shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
        TestSupport.set("control_music", "true");
        // Codes 1, 2, 4 and 5 each give a down/up pair: play (126), pause (127), previous (88) and
        // next (87).
        for (int code : new int[]{1, 2, 4, 5}) {
            band.send(7, 1, code);
        }
        StringBuilder keys = new StringBuilder();
        for (KeyEvent e : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            keys.append(e.getKeyCode()).append(e.getAction() == KeyEvent.ACTION_DOWN ? "d " : "u ");
        }
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY + "d 126u 127d 127u 88d 88u 87d 87u ", keys.toString());
    }

    @Test
    public void sosSendsOneFixToContact() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start();
        // With no contact stored, SOS neither asks for location nor sends an SMS.
        band.send(7, 3, 0);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        TestSupport.set("contact", "13800000000");
        band.send(7, 3, 0);
        // Only the first fix is sent. Idling a minute and then simulating another fix leaves the
        // message's text at 22.5,114.0.
        shadowOf(lm).simulateLocation(fix(22.5, 114.0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        shadowOf(lm).simulateLocation(fix(1, 2));
        // Runs the posted work that sends the message.
        FakeBand.idle();
        assertEquals("13800000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("(22.5,114.0 )", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        // Stamped with the current wall and elapsed clocks.
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void sevenByteSamplesStoredWithoutHeart() throws Exception {
        Calendar c = Calendar.getInstance();
        // A fixed hour and no activity: the service is fed a 7-byte-sample packet directly, with
        // the hour key 2024030507.
        c.set(2024, Calendar.MARCH, 5, 7, 0);
        Intent intent = new Intent(app(), SyncDataService.class);
        int[] p = hour(c, 7);
        byte[] bytes = new byte[p.length];
        for (int i = 0; i < p.length; i++) {
            bytes[i] = (byte) p[i];
        }
        // The raw packet goes in the "data" extra, just as the app passes it.
        List<BraceletData> rows = runSync(intent.putExtra("data", bytes), "2024030507");
        assertEquals("202403050700", rows.get(0).date);
        BraceletData r = rows.get(2);
        assertEquals("202403050720", r.date);
        // Samples of 7 bytes carry no heart or pressure, so those come back as 0; oxygen, 200 and
        // the interval still arrive.
        assertArrayEquals(new int[]{70003, 3, 0, 0, 0, 98, 10, 200, 3},
                new int[]{r.sportCount, r.sportStep, r.heart, r.bpSs, r.bpSz, r.bloodOxygen, r.interval, r.sportKm, r.sportKcal});
    }

    @Test
    public void largeStepsWithShortDistance() throws Exception {
        TestSupport.set("unit_is_metric", "false");
        start();
        StepActivity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        // 70000 = 0x011170 needs the third byte, and 2500 m shown in miles is 2500 / 1609.344 =
        // 1.553, shown as 1.55.
        band.send(live(70000, 2500, 70001));
        assertEquals(70000, ring(main.findViewById(R.id.step_RoundProgressView)));
        assertEquals("1.55mile", text(main, R.id.tv_dis));
        assertEquals("70001Kcal", text(main, R.id.tv_cal));
        assertEquals("70000", text(step, R.id.tv_step));
        assertEquals("1.55mile", text(step, R.id.tv_km));
        assertEquals("70001Kcal", text(step, R.id.tv_kcal));
    }
}
