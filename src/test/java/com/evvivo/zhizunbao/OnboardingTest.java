/*
 * Walks the onboarding screens in order, building each one from the intent that the previous
 * screen's top-bar Next started, and checks the first cached user after each gesture. drag fakes
 * ruler swipes and taps with raw touch events, and next finds the Next button by its text. Uploads
 * go to TestSupport's API server and are awaited with waitFor. The second test covers no network,
 * a closed port and a refusing server, each of which must leave the user on the weight screen.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.server.ApiServer;
import com.evvivo.zhizunbao.ui.activity.HeightActivity;
import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.evvivo.zhizunbao.ui.activity.SexActivity;
import com.evvivo.zhizunbao.ui.activity.WeightActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sex, height and weight are stored and uploaded; Next on the weight step opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void storesProfileUploadsAndOpensMain() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            SexActivity sex = Robolectric.buildActivity(SexActivity.class).setup().get();
            // Tapping the woman view stores sex "1" at once, before any Next press.
            sex.findViewById(R.id.woman).performClick();
            assertEquals("1", UserDataStore.cachedUsers.get(0).getUSER_INFO_SEX());
            HeightActivity height = Robolectric.buildActivity(HeightActivity.class, next(sex)).setup().get();
            drag(height.findViewById(R.id.ruler), 12, 0);
            assertEquals("182", UserDataStore.cachedUsers.get(0).getUSER_INFO_HEIGHT());
            // stored values reach the server (UserInfoUploader)
            TestSupport.waitFor(() -> server.users.containsKey(TestSupport.uid()));
            // The map is fetched once and then polled, so later uploads for this uid are expected
            // to land in that same map.
            Map<String, String> user = server.users.get(TestSupport.uid());
            TestSupport.waitFor(() -> "182".equals(user.get("height")) && "1".equals(user.get("sex")));

            WeightActivity weight = Robolectric.buildActivity(WeightActivity.class, next(height)).setup().get();
            // a tap below the wheel's middle picks lb; the ruler goes to 130 lb = 59 kg
            View unit = weight.findViewById(R.id.unit);
            // y at 70% of the wheel's height lies below its middle, and steps 0 makes the gesture
            // a tap at x=0.
            drag(unit, 0, unit.getHeight() * 0.7f);
            // One second of main-looper time lets the unit change settle before the converted
            // weight is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("59", UserDataStore.cachedUsers.get(0).getUSER_INFO_WEIGHT());
            // Starting from 130 lb, 24 steps give 154 lb, about 69.9 kg, stored as "70"; in the
            // same way, 130 lb is about 58.97 kg, stored as "59".
            drag(weight.findViewById(R.id.ruler), 24, 0);
            assertEquals("70", UserDataStore.cachedUsers.get(0).getUSER_INFO_WEIGHT());
            // Next uploads the profile (only it sends "gender") and opens the main screen
            assertNull(next(weight));
            TestSupport.waitFor(() -> "1".equals(user.get("gender")) && weight.isFinishing());
            assertEquals("70", user.get("weight"));
            assertEquals(MainActivity.class.getName(), shadowOf(weight).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineOrUnreachableServerStaysOnWeight() throws Exception {
        WeightActivity weight = Robolectric.buildActivity(WeightActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) weight.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(next(weight));
        assertEquals(weight.getString(R.string.update_dialog_no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Binding port 0 and then closing the socket yields a port with nothing listening, so the
        // request fails to connect and the login-fail toast appears.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.BASE_URL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        next(weight);
        TestSupport.waitFor(() -> weight.getString(R.string.activity_login_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(weight).getNextStartedActivity());

        // A refusal holds a 0 in its text but not as its code.
        HttpServer refusing = TestSupport.refusingServer();
        try {
            Config.BASE_URL = "http://localhost:" + refusing.getAddress().getPort() + "/";
            next(weight);
            // The test waits for the latest dialog to close, then checks that no screen was
            // started.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(weight).getNextStartedActivity());
        } finally {
            refusing.stop(0);
        }
    }

    /** Clicks the top bar's "Next"; answers the screen started at once. */
    private static Intent next(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.common_top_bar).findViewsWithText(found, a.getString(R.string.next), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Drags a ruler by steps toward larger values; a tap at y when steps is 0. */
    private static void drag(View v, int steps, float y) {
        // Each step is 8 dp. At density 1, 12 steps put ACTION_DOWN at x=96, and MOVE and UP at 0
        // then drag left by 96 px.
        float x = steps * 8 * v.getResources().getDisplayMetrics().density;
        // All three events share time 0, so the gesture has no duration.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
