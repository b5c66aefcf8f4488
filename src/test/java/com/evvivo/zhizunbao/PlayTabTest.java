/*
 * Opens each play-tab screen through MainActivity's rows and checks three things: what the screen
 * stores in the first cached user, what it shows, and what it sends to a FakeBand. open goes
 * through the main screen, and click presses a view and then calls FakeBand.idle(). row scrolls a
 * RecyclerView so the holder at a position is bound, option is the top bar's action control, and
 * shows compares drawables by constant state. Setting "device_address" to FakeBand.MAC before a
 * screen opens enables its rows; without it they stay disabled. Band tests connect a FakeBand
 * after the screen is open and read the commands it received.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.model.User;
import com.evvivo.zhizunbao.ui.activity.*;
import com.evvivo.zhizunbao.ui.adapter.AlarmAdapter;
import com.vise.baseble.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The play tab's screens, opened from its rows. */
@RunWith(RobolectricTestRunner.class)
public class PlayTabTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void rowsToggleSettingAndIcon() throws Exception {
        TestSupport.set("device_address", FakeBand.MAC);
        // TakeActivity has no icon, so passing 0 as the icon skips the icon checks.
        toggles(R.id.item_take, TakeActivity.class, () -> user().getCONTROL_TAKE_PICTURES(), 0, 0, 0);
        toggles(R.id.item_sms, SmsActivity.class, () -> user().getSMS_NOTIFICATION(), R.id.img_sms, R.drawable.sms_img, R.drawable.no_sms_img);
        toggles(R.id.item_music, MusicActivity.class, () -> user().getCONTROL_MUSIC(), R.id.img_music, R.drawable.music_img, R.drawable.no_music_img);
    }

    private void toggles(int row, Class<? extends Activity> type, Callable<String> value, int icon, int on, int off) throws Exception {
        Activity a = open(row, type);
        // The first press on row rl turns the setting on: the stored value reads "true" and the
        // icon shows its on drawable.
        click(a.findViewById(R.id.rl));
        assertEquals("true", value.call());
        assertTrue(icon == 0 || shows(a.findViewById(icon).getBackground(), on));
        // A new screen shows the stored value; turning it off there.
        a = Robolectric.buildActivity(type).setup().get();
        // This fresh screen must show the switch checked from the stored "true", so the value has
        // to come from storage and not from the first screen.
        assertTrue(((SwitchCompat) a.findViewById(R.id.switch1)).isChecked());
        assertTrue(icon == 0 || shows(a.findViewById(icon).getBackground(), on));
        click(a.findViewById(R.id.rl));
        assertEquals("false", value.call());
        assertFalse(((SwitchCompat) a.findViewById(R.id.switch1)).isChecked());
        assertTrue(icon == 0 || shows(a.findViewById(icon).getBackground(), off));
    }

    @Test
    public void rowsDisabledUntilBandBound() {
        for (Class<? extends Activity> type : Arrays.asList(TakeActivity.class, SmsActivity.class, MusicActivity.class, NotifyActivity.class)) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            // Without a stored band address, row rl is disabled on each screen, and TakeActivity
            // also shows its rl_hint.
            assertFalse(a.findViewById(R.id.rl).isEnabled());
            if (type == TakeActivity.class) {
                assertEquals(View.VISIBLE, a.findViewById(R.id.rl_hint).getVisibility());
            }
        }
    }

    @Test
    public void notifyAsksForAccessibilityAndTogglesApps() {
        TestSupport.set("device_address", FakeBand.MAC);
        NotifyActivity a = open(R.id.item_notify, NotifyActivity.class);
        click(a.findViewById(R.id.rl));
        // Pressing rl leaves the switch unchecked and opens a dialog instead. Its negative button
        // starts nothing, and its positive button starts the accessibility settings screen.
        assertFalse(((SwitchCompat) a.findViewById(R.id.switch1)).isChecked());
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.rl));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // Row 0's selector stores a boolean preference and shows app_selectors_img. Row 16's
        // selector stores PUSH_WHATSAPP_INFORMATION in the user and returns to app_selector_img on
        // a second press.
        ImageView first = (ImageView) row(a, 0).findViewById(R.id.img_selector);
        click(first);
        assertTrue(PreferenceUtils.getBoolean("com.xjgzinfo.jwtmessager", false));
        assertTrue(shows(first.getDrawable(), R.drawable.app_selectors_img));
        ImageView last = (ImageView) row(a, 16).findViewById(R.id.img_selector);
        click(last);
        assertEquals("true", user().getPUSH_WHATSAPP_INFORMATION());
        assertTrue(shows(last.getDrawable(), R.drawable.app_selectors_img));
        click(last);
        assertEquals("false", user().getPUSH_WHATSAPP_INFORMATION());
        assertTrue(shows(last.getDrawable(), R.drawable.app_selector_img));
        // Kept: a new screen shows the first app on.
        a = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        assertTrue(shows(((ImageView) row(a, 0).findViewById(R.id.img_selector)).getDrawable(), R.drawable.app_selectors_img));
    }

    @Test
    public void searchListsBandsAndConnects() {
        BluetoothAdapter adapter = FakeBand.adapter();
        SearchBraceletActivity a = open(R.id.item_bracelet, SearchBraceletActivity.class);
        click(a.findViewById(R.id.ib_search_bracelet));
        found(adapter, "AA:BB:CC:DD:EE:FF", -70);
        View row = row(a, 0);
        // The row name is the device name "B5" joined to the last two address bytes, "EEFF", and
        // an RSSI of -70 shows three bars.
        assertEquals("B5.EEFF", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(shows(((ImageView) row.findViewById(R.id.img_rssi)).getDrawable(), R.drawable.ic_signal_cellular_3_bar_white_24dp));
        // Pressing sb stores the address, opens exactly one GATT to that device and closes the
        // search screen.
        click(row.findViewById(R.id.sb));
        assertEquals("AA:BB:CC:DD:EE:FF", user().getSP_KEY_DEVICE_ADDRESS());
        assertEquals(1, shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF")).getBluetoothGatts().size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchBarsFollowSignalAndNewSearchClears() {
        BluetoothAdapter adapter = FakeBand.adapter();
        SearchBraceletActivity a = Robolectric.buildActivity(SearchBraceletActivity.class).setup().get();
        View search = a.findViewById(R.id.ib_search_bracelet);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rlv);
        click(search);
        // Pairs checked: -59 shows four bars, -60 three, -75 two and -90 one, so -60 already falls
        // below the four-bar level.
        int[] rssi = {-59, -60, -75, -90};
        int[] bars = {R.drawable.ic_signal_cellular_4_bar_white_24dp, R.drawable.ic_signal_cellular_3_bar_white_24dp,
                R.drawable.ic_signal_cellular_2_bar_white_24dp, R.drawable.ic_signal_cellular_1_bar_white_24dp};
        for (int i = 0; i < 4; i++) {
            found(adapter, "AA:BB:CC:DD:EE:0" + i, rssi[i]);
        }
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(shows(((ImageView) row(a, i).findViewById(R.id.img_rssi)).getDrawable(), bars[i]));
        }
        // A second search press empties the list, and a device found after it is listed again as a
        // single row.
        click(search);
        assertEquals(0, list.getAdapter().getItemCount());
        found(adapter, "AA:BB:CC:DD:EE:00", -40);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void frequencySentAndAckCloses() {
        TestSupport.set("device_address", FakeBand.MAC);
        TestFrequencyActivity a = open(R.id.item_frequency, TestFrequencyActivity.class);
        FakeBand band = new FakeBand().connect();
        // "2.5", not a whole number, is sent as 3; two rows below it is "10".
        click(option(a));
        // The command's last byte carries the chosen value: 3 here, and 10 after the wheel moves.
        assertArrayEquals(new byte[]{3, 0x26, 3}, last(band.commands(3, 0x26)));
        View wheel = a.findViewById(R.id.wheelview_min);
        // Taking each wheel row as a fifth of the wheel's height, y is the middle plus two rows,
        // so the tap lands two rows below the selection.
        float y = wheel.getHeight() / 2f + 2 * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of main-looper time lets the wheel settle on the tapped row before the option
        // is pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(option(a));
        assertArrayEquals(new byte[]{3, 0x26, 10}, last(band.commands(3, 0x26)));
        // A 0x20 reply leaves the screen open; only the matching 0x26 reply closes it.
        band.send(0x03, 0x20);
        assertFalse(a.isFinishing());
        band.send(0x03, 0x26);
        assertTrue(a.isFinishing());
        // Once closed, the screen hears the bus no more.
        ActivityController<TestFrequencyActivity> closed = Robolectric.buildActivity(TestFrequencyActivity.class).setup().destroy();
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    @Test
    public void alarmsAddedSwitchedRemovedKeptAndSent() {
        TestSupport.set("device_address", FakeBand.MAC);
        AlarmActivity a = open(R.id.item_alarm, AlarmActivity.class);
        FakeBand band = new FakeBand().connect();
        add(a, 7, 30, R.id.img_week1, R.id.img_week3);
        View row = row(a, 0);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(a.getString(R.string.activity_alarm_monday) + " " + a.getString(R.string.activity_alarm_wednesday) + " ",
                ((TextView) row.findViewById(R.id.tv_repeat)).getText().toString());
        // For 07:30 on Monday and Wednesday the fifth byte is 5 (below, Wednesday alone gives 4),
        // the third byte is 0 for the first alarm, and the last byte follows the row's switch.
        assertArrayEquals(new byte[]{3, 0x20, 0, 7, 30, 5, 1}, last(band.commands(3, 0x20)));
        click(row.findViewById(R.id.sth));
        assertArrayEquals(new byte[]{3, 0x20, 0, 7, 30, 5, 0}, last(band.commands(3, 0x20)));

        // Kept: a new screen lists it, off; switched on again, then removed (what a swipe does).
        a = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        row = row(a, 0);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertFalse(((SwitchCompat) row.findViewById(R.id.sth)).isChecked());
        click(row.findViewById(R.id.sth));
        assertArrayEquals(new byte[]{3, 0x20, 0, 7, 30, 5, 1}, last(band.commands(3, 0x20)));

        // While the band is away, 05:30 Wednesday is added and 07:30 switched off: sent once it connects again.
        band.disconnect();
        add(a, 5, 30, R.id.img_week3);
        click(row(a, 0).findViewById(R.id.sth));
        // Changes made while disconnected are held and sent on reconnection in order: first the
        // 07:30 switch-off with third byte 0, then the 05:30 Wednesday alarm with third byte 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        band = new FakeBand().connect();
        assertArrayEquals(new byte[]{3, 0x20, 0, 7, 30, 5, 0}, band.commands(3, 0x20).get(0));
        assertArrayEquals(new byte[]{3, 0x20, 1, 5, 30, 4, 1}, band.commands(3, 0x20).get(1));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rlv);
        ((AlarmAdapter) list.getAdapter()).onItemRemove(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertArrayEquals(new byte[]{3, 0x20, 1, 7, 30, 5, 0}, last(band.commands(3, 0x20)));
        a = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount());
    }

    /** Adds an alarm at hour:minute on the given day views, through the time picker and WeekToChooseActivity. */
    private static void add(AlarmActivity a, int hour, int minute, int... days) {
        // The top bar option opens the time picker, and confirming the picker starts
        // WeekToChooseActivity.
        click(option(a));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent pick = shadowOf(a).getNextStartedActivity();
        WeekToChooseActivity week = Robolectric.buildActivity(WeekToChooseActivity.class, pick).setup().get();
        for (int day : days) {
            click(week.findViewById(day));
        }
        click(option(week));
        // Robolectric does not deliver the week screen's result on its own, so the result is
        // handed to the alarm screen together with the request intent.
        shadowOf(a).receiveResult(pick, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
    }

    @Test
    public void weekDaysToggle() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WeekToChooseActivity.class)
                .putIntegerArrayListExtra("weekList", new ArrayList<>(Arrays.asList(4)));
        WeekToChooseActivity w = Robolectric.buildActivity(WeekToChooseActivity.class, in).setup().get();
        ImageView fri = (ImageView) w.findViewById(R.id.img_week5);
        assertTrue(shows(fri.getDrawable(), R.drawable.week_selectors_img));
        click(fri);
        assertTrue(shows(fri.getDrawable(), R.drawable.week_selector_img));
        click(fri);
        click(w.findViewById(R.id.img_week2));
        click(w.findViewById(R.id.img_week2));
        click(w.findViewById(R.id.img_week7));
        // Trace: Friday off and then on again, week2 on and then off, week7 on, so the result
        // holds 4 and 6.
        assertTrue(shows(fri.getDrawable(), R.drawable.week_selectors_img));
        click(option(w));
        assertEquals(Arrays.asList(4, 6), shadowOf(w).getResultIntent().getIntegerArrayListExtra("setWeekList"));
    }

    /** Opens a row of the play tab from the main screen. */
    private static <T extends Activity> T open(int row, Class<T> type) {
        FakeBand.adapter();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // linear_settings switches to the tab holding the play rows, and the started intent must
        // name the expected screen before that screen is built.
        click(main.findViewById(R.id.linear_settings));
        click(main.findViewById(row));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void found(BluetoothAdapter adapter, String mac, int rssi) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("B5");
        // Every scan callback the screen registered receives the result, with the given RSSI and
        // no scan record.
        for (ScanCallback c : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            c.onScanResult(0, new ScanResult(device, null, rssi, 0));
        }
        FakeBand.idle();
    }

    private static View row(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rlv);
        // Scrolling first lets the RecyclerView bind the position, since
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        list.scrollToPosition(position);
        FakeBand.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View option(Activity a) {
        // The third child of the common top bar is the screen's action control, used here to add,
        // send and confirm.
        return ((ViewGroup) a.findViewById(R.id.common_top_bar)).getChildAt(2);
    }

    private static void click(View v) {
        v.performClick();
        FakeBand.idle();
    }

    private static byte[] last(List<byte[]> commands) {
        // The newest command is last in the band's list; an empty list throws.
        return commands.get(commands.size() - 1);
    }

    private static User user() {
        return UserDataStore.cachedUsers.get(0);
    }

    private static boolean shows(Drawable d, int res) {
        // Drawables are compared by constant state, which drawables loaded from the same resource
        // share, so two instances of one image match.
        return ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), res).getConstantState().equals(d.getConstantState());
    }
}
