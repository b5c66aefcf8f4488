/*
 * Drives the app update and band firmware update flows against a local API server, with the band
 * side driven through FakeBand. Robolectric records the services the app starts instead of running
 * them. Each test waits for main-thread answers through TestSupport.waitFor and reads results from
 * notifications, toasts, dialogs and view texts. The band exchange follows a fixed order: connect,
 * firmware query 02 01, version answer, update command 01 01, reply byte, then a scan for the band
 * in update mode. Servers are stopped in finally blocks, and tearDown resets the band link and
 * event bus.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.server.ApiServer;
import com.evvivo.zhizunbao.service.DfuService;
import com.evvivo.zhizunbao.service.DownloadService;
import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.evvivo.zhizunbao.ui.activity.UpdateActivity;
import com.vise.baseble.BleMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import no.nordicsemi.android.dfu.DfuBaseService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check and APK download, and the app and band firmware update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The notification manager is read through its shadow to see what the download posted.
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void newerVersionDownloadsAndOffersInstall() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            // Setting up the main screen starts the version check against the server, which ends
            // in an update dialog.
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the click's work so that the download service start gets recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = started(DownloadService.class);
            // by hand: the controller's startCommand would idle past the progress
            Robolectric.buildService(DownloadService.class, start).create().get().onStartCommand(start, 0, 1);
            // the first notification shows the progress, then it turns into "done"
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Runs one main-looper task at a time and sleeps 9 ms whenever the queue is empty. It
            // stops at the first notification so the progress is read before that notification
            // changes, and 999 rounds bound the wait.
            for (int i = 0; i < 999 && shadowOf(nm).size() == 0; i++) if (looper.isIdle()) Thread.sleep(9); else looper.runOneTask();
            // Notification 0 is the download's notification, and its progress value is already
            // 100.
            assertEquals(100, shadowOf(nm).getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS));
            TestSupport.waitFor(() -> app.getString(R.string.update_dialog_success).equals(note()));
            // The notification's content intent opens the saved APK for install through the app's
            // file provider.
            Intent install = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString().startsWith("content://com.evvivo.zhizunbao.fileprovider/"));
            // The saved file must be as long as the stub APK, which shows the whole body was
            // written.
            assertEquals(new File("stubs/server-data/zhizunbao-2.apk").length(), new File(app.getExternalFilesDir(null), "zhizunbao.apk").length());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerFailsTheDownload() throws Exception {
        Intent start = new Intent(app, DownloadService.class);
        // Binding port 0 and closing the socket at once leaves a port number with no listener, so
        // the download's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            start.putExtra("downloadUrl", "http://localhost:" + closed.getLocalPort() + "/files/zhizunbao-2.apk");
        }
        // Here the controller's startCommand is used, and only the failure text is waited for.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        TestSupport.waitFor(() -> app.getString(R.string.update_dialog_fail).equals(note()));
    }

    @Test
    public void updateScreenOffersAppAndFirmware() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            // The saved device address must match the band that band() connects.
            TestSupport.set("device_address", FakeBand.MAC);
            FakeBand band = band();
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
            assertEquals("1.0", text(update, R.id.tv_app_version));
            TestSupport.waitFor(() -> offers(update, R.id.tv_app_update));
            update.findViewById(R.id.bt_app_ok).performClick();
            assertTrue(started(DownloadService.class).getStringExtra("downloadUrl").endsWith("/zhizunbao-2.apk"));

            // Connecting sends exactly one firmware query, 02 01, to the band.
            assertEquals(1, band.commands(0x02, 0x01).size());
            // "\3" is the char with code 3, used as the version byte. The screen drops the
            // underscores from the name and appends "_3".
            band.send(packet("CZJK_BAND_01\3"));
            assertEquals("CZJKBAND01_3", text(update, R.id.tv_bracelet_version));
            TestSupport.waitFor(() -> offers(update, R.id.tv_bracelet_update));
            update.findViewById(R.id.bt_bracelet_ok).performClick();
            // Confirming sends the update command 01 01 to the band once.
            TestSupport.waitFor(() -> band.commands(0x01, 0x01).size() == 1);

            // A reply byte of 01 refuses the update with the low-battery toast.
            band.send(0x01, 0x01, 0x01);
            assertEquals(update.getString(R.string.electricity_insufficient), ShadowToast.getTextOfLatestToast());
            // Tried again: the band in update mode is not found before the scan times out.
            update.findViewById(R.id.bt_bracelet_ok).performClick();
            TestSupport.waitFor(() -> band.commands(0x01, 0x01).size() == 2);
            // A reply of 00 starts a scan for the band in update mode. With nothing found within
            // 10 seconds, the dialog closes and the OTA failure toast shows.
            band.send(0x01, 0x01, 0x00);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(update.getString(R.string.activity_setting_OTA_fail), ShadowToast.getTextOfLatestToast());
            // A third 00 reply starts another scan, and this one is answered below.
            band.send(0x01, 0x01, 0x00);
            // in DFU mode the band shows one address higher
            shadowOf(FakeBand.adapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next().onScanResult(1, new ScanResult(FakeBand.adapter().getRemoteDevice("AA:BB:CC:DD:EE:02"), null, -50, 0));
            // The scan result at the ...:02 address starts DfuService with that address and the
            // downloaded firmware, saved as OTA.zip and sized like the stub's newer package.
            Intent dfu = started(DfuService.class);
            assertEquals("AA:BB:CC:DD:EE:02", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
            File zip = new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
            assertEquals("OTA.zip", zip.getName());
            assertEquals(new File("stubs/server-data/CZJKBAND01_4.zip").length(), zip.length());
        } finally {
            server.stop();
        }
    }

    @Test
    public void otherFirmwareNameAndBandNotConnected() throws Exception {
        // data knowing the other naming: "_" removed, one put back at 11
        File dir = Files.createTempDirectory("fw").toFile();
        Files.write(new File(dir, "firmware.properties").toPath(),
                "NRF52BANDV1_03.newer=NRF52BANDV1_04\nNRF52BANDV1_03.file=ota.zip\n".getBytes());
        Files.write(new File(dir, "ota.zip").toPath(), new byte[]{1, 2});
        ApiServer server = ApiServer.start(0, dir);
        // Points the app at this server, since TestSupport.startServer always serves
        // stubs/server-data.
        Config.BASE_URL = "http://localhost:" + server.port() + "/";
        try {
            FakeBand band = band();
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
            band.send(packet("NRF52_BAND_V1_03"));
            // This name is shown exactly as the band sent it, with no version byte appended.
            assertEquals("NRF52_BAND_V1_03", text(update, R.id.tv_bracelet_version));
            TestSupport.waitFor(() -> offers(update, R.id.tv_bracelet_update));
            // The link is dropped after the offer, so confirming has to find the band not
            // connected.
            band.disconnect();
            update.findViewById(R.id.bt_bracelet_ok).performClick();
            TestSupport.waitFor(() -> update.getString(R.string.activity_setting_not_connected).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // No dialog stays open and no update command reaches the band.
            assertEquals(0, band.commands(0x01, 0x01).size());
        } finally {
            server.stop();
        }
    }

    private static FakeBand band() {
        // The adapter is set up before the messenger connects to FakeBand.MAC, and the FakeBand
        // returned is already connected.
        FakeBand.adapter();
        BleMessenger.messenger.connect(FakeBand.MAC);
        return new FakeBand().connect();
    }

    /** The band's firmware answer 02 01 with the name (and version byte) from byte 2. */
    private static int[] packet(String name) {
        // Builds a 20-value packet: values 0 and 1 hold 02 01, the name fills from index 2 and the
        // rest stay 0. A name over 18 characters throws ArrayIndexOutOfBoundsException.
        int[] p = new int[20];
        p[0] = 2;
        p[1] = 1;
        for (int i = 0; i < name.length(); i++) p[2 + i] = name.charAt(i);
        return p;
    }

    private Intent started(Class<?> service) {
        // Takes the next recorded service start, so calls must follow the order in which the app
        // started services. With none recorded, this throws NullPointerException.
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), i.getComponent().getClassName());
        return i;
    }

    private String note() {
        // Returns the text of the first notification, or null while none has been posted, so that
        // waitFor can poll it.
        return shadowOf(nm).size() == 0 ? null : shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT);
    }

    private static boolean offers(Activity a, int id) {
        // The update label reads the update_sure string once an update is on offer.
        return a.getString(R.string.update_sure).equals(text(a, id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
