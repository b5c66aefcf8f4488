/*
 * Drives the my-tab screens under Robolectric and checks two things: the first cached user in
 * UserDataStore, and the value each screen row shows. The static helpers form the common path.
 * click presses a view and returns the activity that press started, enter and the dialog code
 * answer the latest dialog, row reads a row's value text, and height makes a round trip through
 * the height scale screen. The profile test also runs TestSupport's API server and a refusing
 * server and switches the shadow network off. Toasts that depend on an answer arriving off the
 * main thread are awaited with TestSupport.waitFor, and tearDown resets TestSupport after every
 * test.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.model.User;
import com.evvivo.zhizunbao.server.ApiServer;
import com.evvivo.zhizunbao.ui.activity.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The my tab's profile, goals and settings screens; the user store across restarts. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static User user() {
        // Every assertion reads the first cached user, so the cache must hold at least one user
        // when a test reaches here; get(0) throws on an empty cache.
        return UserDataStore.cachedUsers.get(0);
    }

    /**
     * Depth-first pre-order walk: the view itself is tested before its children, so get(0) on the
     * result is the first match in layout order. Matches are appended to the caller's list, which
     * is also returned.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    private static String row(Activity a, int id) {
        // A row is a ViewGroup whose second child holds the value text, so row(info,
        // R.id.item_height) gives a value such as "181cm" rather than the label.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // FakeBand.idle() runs before the started activity is read, so work the click posted gets
        // its turn; the result is null when the click started nothing.
        FakeBand.idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types into the latest edit dialog and confirms it. */
    private static void enter(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's view tree gets the text, then the positive button
        // applies it.
        find(d.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void personInfoRowsSavedAndUploaded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.linear_my);
        Intent open = click(main, R.id.item_info);
        // The screen is built from the intent the profile row started, so it receives whatever
        // extras MainActivity put on it.
        ActivityController<PersonInfoActivity> profile = Robolectric.buildActivity(PersonInfoActivity.class, open).setup();
        PersonInfoActivity info = profile.get();

        click(info, R.id.item_name);
        enter("Ann");
        click(info, R.id.item_name);
        // Confirming an empty name leaves "Ann" in place, as the name assertions below expect.
        enter("");
        click(info, R.id.item_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(info, R.id.item_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the stored date reads
        // "1990-05-06".
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(info, R.id.item_weight);
        enter("65");
        // One press of the unit row turns metric off: UNIT_IS_METRIC becomes "false" and the row
        // shows the imperial label, while the weight row still reads "65kg".
        click(info, R.id.item_unit);
        assertEquals("Ann", user().getUSER_INFO_NAME());
        assertEquals("1", user().getUSER_INFO_SEX());
        assertEquals("1990-05-06", user().getUSER_INFO_BIRTH());
        assertEquals("false", user().getUNIT_IS_METRIC());
        assertEquals("Ann", row(info, R.id.item_name));
        assertEquals(info.getString(R.string.sex_woman), row(info, R.id.item_sex));
        assertEquals("1990-05-06", row(info, R.id.item_birth));
        assertEquals("65kg", row(info, R.id.item_weight));
        assertEquals(info.getString(R.string.unit_imperial), row(info, R.id.item_unit));

        ApiServer server = TestSupport.startServer();
        HttpServer refusing = TestSupport.refusingServer();
        try {
            // Each visit's drag is stored, uploaded and shown; a visit without a drag changes nothing.
            for (int[] visit : new int[][]{{11, 181}, {-69, 112}, {0, 112}}) {
                // Each pair is a drag in cm and the height expected after it: 11 gives 181, -69
                // then moves back to 112 (181 - 69), and 0 leaves 112.
                height(profile, visit[0]);
                String cm = String.valueOf(visit[1]);
                assertEquals(cm, user().getUSER_INFO_HEIGHT());
                assertEquals(cm + "cm", row(info, R.id.item_height));
                // The upload arrives off the main thread, so each step polls the server's record
                // for this uid until its "height" equals that step's value.
                TestSupport.waitFor(() -> server.users.containsKey(TestSupport.uid()) && cm.equals(server.users.get(TestSupport.uid()).get("height")));
            }
            click(info, R.id.bt_ok);
            TestSupport.waitFor(() -> info.getString(R.string.submit_success).equals(ShadowToast.getTextOfLatestToast()));
            // The profile upload sends sex as "gender", the last height, 112, and the stored birth
            // date.
            assertEquals("1", server.users.get(TestSupport.uid()).get("gender"));
            assertEquals("112", server.users.get(TestSupport.uid()).get("height"));
            assertEquals("1990-05-06", server.users.get(TestSupport.uid()).get("birthday"));

            // A refusal holds a 0 in its text but not as its code.
            Config.BASE_URL = "http://localhost:" + refusing.getAddress().getPort() + "/";
            // BASE_URL now points at the refusing server, so the same button must end in the
            // failure toast instead of the success one.
            click(info, R.id.bt_ok);
            TestSupport.waitFor(() -> info.getString(R.string.submit_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
            refusing.stop(0);
        }
        // With no active network the button shows the no-network toast at once, without waitFor,
        // and both servers are already stopped.
        shadowOf((ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(info, R.id.bt_ok);
        assertEquals(info.getString(R.string.update_dialog_no_network), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the height scale from the profile, drags it by cm and goes back to the profile. */
    private static void height(ActivityController<PersonInfoActivity> profile, int cm) {
        Intent open = click(profile.get(), R.id.item_height);
        // The height row must start TempActivity; the scale screen is built from that intent.
        assertEquals(TempActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<TempActivity> temp = Robolectric.buildActivity(TempActivity.class, open).setup();
        View scale = temp.get().findViewById(R.id.scale_bar);
        // Each cm is 8 dp, and moving the finger left from x=600 raises the height. At density 1,
        // 11 cm ends the drag at 512, and -69 cm ends it to the right, at 1152.
        float x = 600, to = x - cm * 8 * scale.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share one timestamp and y=10, so the scale sees one gesture with zero
        // elapsed time.
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
        // The scale screen is torn down and the profile paused and resumed, so the profile's
        // resume shows the stored height that the caller checks.
        temp.pause().stop().destroy();
        profile.pause().resume();
    }

    /** Turns the latest picker's wheels to the given items and confirms. */
    private static void pick(Activity a, int... items) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        List<WheelView> wheels = find(root, WheelView.class, new ArrayList<>());
        // The i-th value goes to the i-th wheel in layout order, so pick(goals, 8, 30) sets the
        // first wheel to 8 and the second to 30.
        for (int i = 0; i < items.length; i++) wheels.get(i).setCurrentItem(items[i]);
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            // The confirm control is found by its R.string.sure text rather than by id, and every
            // TextView carrying that text is clicked.
            if (t.getText().toString().equals(a.getString(R.string.sure))) t.performClick();
        }
    }

    @Test
    public void goalPickersAndConfirm() {
        PersonalGoalsActivity goals = Robolectric.buildActivity(PersonalGoalsActivity.class).setup().get();
        click(goals, R.id.linear_step);
        // Step wheel item 7 is expected to store a goal of "12000" once bt_ok is pressed below.
        pick(goals, 7);
        click(goals, R.id.linear_sleep);
        pick(goals, 8, 30);
        assertEquals("8h30min", ((TextView) goals.findViewById(R.id.tv_sleep_goals)).getText().toString());
        click(goals, R.id.bt_ok);
        assertEquals("12000", user().getUSER_INFO_GOAL());
        assertEquals(goals.getString(R.string.frag_me_set_goal), ShadowToast.getTextOfLatestToast());
    }

    private static void contact(Intent open, String name, String number) {
        SetContactActivity set = Robolectric.buildActivity(SetContactActivity.class, open).setup().get();
        ((EditText) set.findViewById(R.id.edit_name)).setText(name);
        ((EditText) set.findViewById(R.id.edit_number)).setText(number);
        ((ViewGroup) set.findViewById(R.id.common_top_bar)).getChildAt(2).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void settingRows() {
        // These stored values must come back as the "name" and "number" extras of the contact
        // intent.
        TestSupport.set("contact_name", "Bob");
        TestSupport.set("contact", "123");
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        click(s, R.id.item_unit);
        assertEquals("false", user().getUNIT_IS_METRIC());
        assertEquals(s.getString(R.string.unit_imperial), row(s, R.id.item_unit));

        Intent open = click(s, R.id.item_contact);
        assertEquals("Bob", open.getStringExtra("name"));
        assertEquals("123", open.getStringExtra("number"));
        // An empty name with number "555" stores the contact, and the setting row shows it after a
        // pause and resume. Saving with both fields empty then stores "".
        contact(open, "", "555");
        assertEquals("555", user().getUSER_CONTACT());
        c.pause().resume();
        assertEquals("555", row(s, R.id.item_contact));
        contact(open, "", "");
        assertEquals("", user().getUSER_CONTACT());

        assertEquals(UpdateActivity.class.getName(), click(s, R.id.item_update).getComponent().getClassName());
        assertEquals(UpdateActivity.class.getName(), click(s, R.id.item_ota).getComponent().getClassName());
        assertEquals(ProtocolActivity.class.getName(), click(s, R.id.item_about).getComponent().getClassName());
        Activity goals = Robolectric.buildActivity(PersonalGoalsActivity.class).setup().get();
        // Quitting must finish every open screen, including the PersonalGoalsActivity built
        // separately above, not just the settings screen.
        click(s, R.id.item_quit);
        assertTrue(goals.isFinishing() && s.isFinishing());
    }

    @Test
    public void userStoreSurvivesRestart() {
        String uid = TestSupport.uid();
        TestSupport.set("goal", "8000");
        TestSupport.set("contact", null);
        // Clearing the cache and calling load rebuilds the user from storage, as after a restart.
        // The uid is kept, a goal set through TestSupport comes back, a null contact reads as "",
        // and an unset height reads as "170".
        UserDataStore.cachedUsers.clear();
        UserDataStore.load(RuntimeEnvironment.getApplication());
        assertEquals(uid, TestSupport.uid());
        assertEquals("8000", user().getUSER_INFO_GOAL());
        assertEquals("", user().getUSER_CONTACT());
        assertEquals("170", user().getUSER_INFO_HEIGHT());
    }
}
