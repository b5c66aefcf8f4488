/*
 * Drives MainActivity's own UI without connecting a band: the four bottom tabs, the record tab's
 * date bar and its heart charts, the page-switch icon, sharing through ShareActivity into a send
 * intent, back-to-quit, and the notification prompt. Native graphics mode lets views draw into
 * real bitmaps, which the share test's screenshot bytes and width rely on. The helpers all work on
 * main, which start() sets. click() idles the main looper, so fragment changes and posted work are
 * done before each assertion.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.evvivo.zhizunbao.ui.activity.ShareActivity;
import com.evvivo.zhizunbao.ui.activity.SleepActivity;
import com.evvivo.zhizunbao.ui.activity.StepActivity;
import com.evvivo.zhizunbao.ui.fragment.HomeFragment;
import com.evvivo.zhizunbao.ui.fragment.MyFragment;
import com.evvivo.zhizunbao.ui.fragment.RecordFragment;
import com.evvivo.zhizunbao.ui.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, record date bar, page switch, share, back and prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * Set by start(); every helper below reads it.
     */
    MainActivity main;

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    MainActivity start() {
        FakeBand.adapter();
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    View view(int id) {
        return main.findViewById(id);
    }

    void click(View v) {
        v.performClick();
        FakeBand.idle();
    }

    void click(int id) {
        click(view(id));
    }

    boolean shows(Drawable drawable, int res) {
        // Drawables loaded from the same resource share one constant state, so equal states mean
        // the same image.
        return drawable.getConstantState().equals(ContextCompat.getDrawable(main, res).getConstantState());
    }

    Fragment tab() {
        // The fragment currently held in the hold_fragment container.
        return main.getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
    }

    @Test
    public void bottomTabsShowTheirFragmentIconAndBar() {
        start();
        int[] tabs = {R.id.linear_home, R.id.linear_record, R.id.linear_settings, R.id.linear_my};
        int[] icons = {R.id.img_home, R.id.img_record, R.id.img_settings, R.id.img_my};
        int[] on = {R.drawable.homebtn_img_selector, R.drawable.recordbtn_img_selector,
                R.drawable.settingsbtn_img_selector, R.drawable.mybtn_img_selector};
        int[] off = {R.drawable.homebtn_img, R.drawable.recordbtn_img, R.drawable.settingsbtn_img, R.drawable.mybtn_img};
        Class<?>[] fragments = {HomeFragment.class, RecordFragment.class, SettingsFragment.class, MyFragment.class};
        // k runs 0 to 4: k = 0 checks the start state without a click, and k = 4 clicks home again
        // after the my tab. The record tab (t = 1) hides the toolbar and shows the data bar.
        for (int k = 0; k < 5; k++) {
            int t = k % 4;
            if (k > 0) click(tabs[t]);
            assertEquals(fragments[t], tab().getClass());
            for (int i = 0; i < 4; i++) {
                assertTrue(shows(view(icons[i]).getBackground(), i == t ? on[i] : off[i]));
            }
            assertEquals(t == 1 ? View.GONE : View.VISIBLE, view(R.id.toolbar).getVisibility());
            assertEquals(t == 1 ? View.VISIBLE : View.GONE, view(R.id.linear_data).getVisibility());
        }
    }

    static String day(int back, String pattern) {
        return LocalDate.now().minusDays(back).format(DateTimeFormatter.ofPattern(pattern));
    }

    View heart(int id) {
        Fragment record = tab();
        // The heart charts live in a child fragment of the record fragment, inside
        // record_container.
        return record.getChildFragmentManager().findFragmentById(R.id.record_container).getView().findViewById(id);
    }

    String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void recordDateBarStepsDaysAndDrivesHeartCharts() {
        start();
        String today = main.getString(R.string.frag_home_today);
        click(R.id.linear_record);
        View right = view(R.id.bt_right);
        assertEquals(today, text(view(R.id.tv_date)));
        // On today the right arrow is not clickable, so the bar cannot step into the future.
        assertFalse(right.isClickable());
        click(R.id.bt_left);
        assertEquals(day(1, "yyyy/MM/dd"), text(view(R.id.tv_date)));
        assertTrue(right.isClickable());
        assertEquals(day(1, "yyyy-MM-dd"), text(heart(R.id.tv_time)));
        click(right);
        assertEquals(today, text(view(R.id.tv_date)));
        assertFalse(right.isClickable());
        assertEquals(today, text(heart(R.id.tv_time)));

        ViewGroup stl = (ViewGroup) view(R.id.stl);
        // Child 2 of the stl tab strip switches the chart's label to a month (yyyy-MM) and shows
        // chartView2; child 0 returns to the day label.
        click(stl.getChildAt(2));
        assertEquals(day(0, "yyyy-MM"), text(heart(R.id.tv_time)));
        assertEquals(View.VISIBLE, heart(R.id.chartView2).getVisibility());
        click(stl.getChildAt(0));
        assertEquals(today, text(heart(R.id.tv_time)));
        assertEquals(View.VISIBLE, heart(R.id.chartView).getVisibility());
        // Tapping the record tab again returns to the week, chart too.
        click(stl.getChildAt(1));
        click(R.id.linear_record);
        assertEquals(View.VISIBLE, heart(R.id.chartView).getVisibility());
        // A day step from the month view goes back to days.
        click(stl.getChildAt(1));
        click(R.id.bt_left);
        assertEquals(day(1, "yyyy-MM-dd"), text(heart(R.id.tv_time)));

        click(R.id.linear_home);
        // Leaving the record tab and coming back resets the date bar to today.
        click(R.id.linear_record);
        assertEquals(View.VISIBLE, view(R.id.linear_date).getVisibility());
        assertEquals(today, text(view(R.id.tv_date)));
        click(R.id.bt_left);
        assertEquals(day(1, "yyyy-MM-dd"), text(heart(R.id.tv_time)));
    }

    @Test
    public void pageSwitchCyclesItsIcon() {
        start();
        ImageView button = (ImageView) view(R.id.img_bt_right);
        // Each click moves to the next icon in this order.
        int[] icons = {R.drawable.hr, R.drawable.oxygen_img, R.drawable.sport_img};
        for (int icon : icons) {
            click(button);
            assertTrue(shows(button.getDrawable(), icon));
        }
        // A fourth click wraps the icon round. After switching tabs away and back, the icon reads
        // sport again and the next click gives hr.
        click(button);
        click(R.id.linear_my);
        click(R.id.linear_home);
        assertTrue(shows(button.getDrawable(), R.drawable.sport_img));
        click(button);
        assertTrue(shows(button.getDrawable(), R.drawable.hr));
    }

    static Intent shared(Activity activity) throws Exception {
        activity.findViewById(R.id.share).performClick();
        Intent[] next = new Intent[1];
        // The new activity can start after some delay, so this polls; the one-slot array carries
        // the result out of the lambda.
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void shareSendsTheScreenshot() throws Exception {
        start();
        for (Class<? extends Activity> screen : Arrays.asList(StepActivity.class, SleepActivity.class)) {
            // The steps and sleep screens share non-empty bytes too.
            assertTrue(shared(Robolectric.buildActivity(screen).setup().get()).getByteArrayExtra("bytes").length > 0);
        }
        Intent intent = shared(main);
        byte[] png = intent.getByteArrayExtra("bytes");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_share)).getDrawable();
        // The shared bitmap is as wide as main's window, so the whole window was captured.
        assertEquals(main.getWindow().getDecorView().getWidth(), shown.getBitmap().getWidth());
        click(share.findViewById(R.id.bt_share));
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        InputStream in = share.getContentResolver().openInputStream(uri);
        // Reads the shared content URI to its end; it must hold exactly the PNG bytes that were
        // shared.
        for (int b; (b = in.read()) >= 0; ) read.write(b);
        try {
            in.close();
        } catch (RuntimeException e) {
        }
        assertArrayEquals(png, read.toByteArray());
    }

    void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceClosesEveryScreen() throws Exception {
        start();
        Activity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        back();
        assertEquals(main.getString(R.string.base_quit_toast_msg), ShadowToast.getTextOfLatestToast());
        // The real sleep outlasts the quit window, so the next back only shows the toast again
        // instead of quitting.
        Thread.sleep(2100);
        back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing() || step.isFinishing());
        back();
        // The back press that quits finishes every open screen, including the steps screen.
        assertTrue(main.isFinishing() && step.isFinishing());
    }

    @Test
    public void notificationPromptOnResumeWhilePushIsOn() {
        TestSupport.set("push_information", "false");
        FakeBand.adapter();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With push off, setup shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.set("push_information", "true");
        // Push is read again on resume, so turning it on and resuming brings up the prompt.
        controller.pause().resume();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.activity_notif_open_permission), dialog.getContentView().getText().toString());
    }
}
