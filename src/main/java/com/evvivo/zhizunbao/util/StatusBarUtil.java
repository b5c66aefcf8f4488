/*
 * Tints the status bar with a colour darkened by an alpha amount. On API 21+ the window colours
 * the bar itself, on 19–20 a tagged colour view is added to the decor view under a translucent
 * bar, and older versions are left unchanged. The other public methods all lead to setColor, with
 * dark green at 112 as the default.
 */
package com.evvivo.zhizunbao.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.ui.widget.StatusBarView;

/**
 * 状态栏着色：alpha 为 0 到 255，越大颜色越深
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int alpha) {
        int mixed = mixAlpha(color, alpha);
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor only takes effect with this flag set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(mixed);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 4.4 上状态栏透明，在其下放一条同高的色条
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            StatusBarView bar = decor.findViewWithTag("statusBar");
            // The tag lets repeated calls find the existing bar and recolour it instead of adding
            // another.
            if (bar == null) {
                bar = new StatusBarView(activity);
                bar.setTag("statusBar");
                decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity)));
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content.getChildCount() > 0) {
                    // Fitting system windows gives the content top padding, so it is not drawn
                    // under the coloured strip.
                    content.getChildAt(0).setFitsSystemWindows(true);
                }
            }
            bar.setBackgroundColor(mixed);
        }
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    public static void setStatusBarColor(Activity activity) {
        setColor(activity, activity.getResources().getColor(R.color.dark_green), 112);
    }

    public static void setStatusBar(Activity activity) {
        setStatusBarColor(activity);
    }

    static int mixAlpha(int color, int alpha) {
        // Scales each channel toward black: alpha 112 gives a ≈ 0.561, so a red of 200 becomes
        // int(112.16 + 0.5) = 112, and the result is always opaque.
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
    }

    static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(id);
    }
}
