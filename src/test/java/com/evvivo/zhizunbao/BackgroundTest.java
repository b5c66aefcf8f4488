/*
 * Robolectric tests that take incoming calls, SMS and app notifications from the system event to
 * bytes written on a fake band. Each case clears the band's writes, fires a broadcast or
 * accessibility event, runs the handling service, and compares the writes as one string with zero
 * bytes shown as '|'. Toggles are set through TestSupport and PreferenceUtils, and
 * TestSupport.reset runs after each test.
 */
package com.evvivo.zhizunbao;

import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.evvivo.zhizunbao.service.ListenReceiverService;
import com.evvivo.zhizunbao.service.NeNotificationService;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Calls, SMS and app notifications pushed to the band as 04 type name 00 text. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeBand band;

    @Before
    public void setUp() {
        FakeBand.adapter();
        BleMessenger.messenger.connect(FakeBand.MAC);
        band = new FakeBand().connect();
        // The provider is registered under the contacts authority, so name lookups during call
        // tests read its single row.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** The phone's contacts: one, stored with spaces. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The row has four values, so the query's projection must name four columns or addRow
            // rejects it.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"Mum", "138 0013 8000", 0, 1});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Broadcasts the intent, runs the service the receiver starts, returns what reached the band as text. */
    private String handle(Intent broadcast) {
        // Clearing first means the result holds only what this one event produced.
        band.written.clear();
        app.sendBroadcast(broadcast);
        FakeBand.idle();
        // Robolectric only records started services, so the test runs the intent the receiver
        // started through ListenReceiverService itself.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ListenReceiverService.class, started).create().handleIntent();
        return sent();
    }

    private String sent() {
        FakeBand.idle();
        StringBuilder sb = new StringBuilder();
        for (byte[] w : band.written) {
            // Zero separators become '|' so that expected strings can show where fields end.
            sb.append(new String(w).replace('\0', '|'));
        }
        return sb.toString();
    }

    private String call(String number) {
        // The shadow's call state and the broadcast extras both carry the number, so either source
        // can be read.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        return handle(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void incomingCallShowsContactNameOrNumber() {
        assertEquals("\4\2Mum|", call("13800138000"));
        // A number with the country prefix must still match the contact stored with spaces.
        assertEquals("\4\2Mum|", call("+8613800138000"));
        // Written as \002 so that the digit 1 after it is not read as part of the octal escape.
        assertEquals("\4\00210086|", call("10086"));
        TestSupport.set("call_alert", "false");
        // With call_alert off, nothing is written.
        assertEquals("", call("13800138000"));
    }

    private String sms(int parts) {
        // SMS-DELIVER from 10086: "hi" in the GSM 7-bit alphabet
        byte[] pdu = new BigInteger("01000405810180F600004220111200000002E834", 16).toByteArray();
        pdu = java.util.Arrays.copyOfRange(pdu, 1, pdu.length);
        Object[] pdus = new Object[parts];
        // Every part is the same PDU, so n parts should give the text repeated n times.
        java.util.Arrays.fill(pdus, pdu);
        return handle(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
    }

    @Test
    public void incomingSmsPushedWhenOn() {
        // SMS pushing is off by default, so nothing reaches the band.
        assertEquals("", sms(1));
        TestSupport.set("sms_notification", "true");
        assertEquals("\4\00110086|hi", sms(1));
        // a long message comes in parts, each one's text kept
        assertEquals("\4\00110086|hihi", sms(2));
    }

    private String notify(String pkg) {
        band.written.clear();
        // The title and text become the name and text fields of the pushed message.
        Notification n = new Notification.Builder(app, "c").setContentTitle("Li").setContentText("hi").build();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setParcelableData(n);
        // The event goes straight to the accessibility service's handler, with no broadcast in
        // between.
        Robolectric.setupService(NeNotificationService.class).onAccessibilityEvent(event);
        return sent();
    }

    @Test
    public void appNotificationsFollowTheirToggles() {
        TestSupport.set("push_wx_information", "true");
        // The per-app toggle alone is not enough; the general push_information toggle must also be
        // on.
        assertEquals("", notify("com.tencent.mm"));
        TestSupport.set("push_information", "true");
        assertEquals("\4\4Li|hi", notify("com.tencent.mm"));
        assertEquals("", notify("com.ecology.view"));
        // This package's toggle is a PreferenceUtils boolean keyed by its package name.
        PreferenceUtils.putBoolean("com.ecology.view", true);
        assertEquals("\4\12Li|hi", notify("com.ecology.view"));
    }
}
