/*
 * Lets the user pick a sex by tapping one of two icons, then moves on to the height screen. Each
 * tap tints the chosen icon and uploads the choice for the first cached user. onCreate sets the
 * layout and status bar. initTitleBar gives the top bar a back mode, a title and a "next" text
 * option, and the man and woman icons are routed to onClick.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class SexActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.man)
    AppCompatImageView man;
    @BindView(R.id.woman)
    AppCompatImageView woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_sex);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_person_sex);
        // Finishing after starting HeightActivity removes this screen from the back stack, so
        // going back from the height screen does not return here.
        mCommonTopBar.setUpTextOption(getString(R.string.next), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, HeightActivity.class));
                finish();
            }
        });

    }

    @Override
    @OnClick({R.id.man, R.id.woman})
    public void onClick(View view) {
        // Both drawables are loaded again and both icons are re-tinted on every click, so the icon
        // that was not chosen goes back to black even after an earlier choice.
        Drawable d1 = getResources().getDrawable(R.drawable.man);
        Drawable d2 = getResources().getDrawable(R.drawable.woman);
        // highlight the chosen icon and store the sex ("0" man, "1" woman)
        switch (view.getId()) {
            case R.id.man:
                man.setImageDrawable(tintDrawable(d1, ColorStateList.valueOf(Color.BLUE)));
                woman.setImageDrawable(tintDrawable(d2, ColorStateList.valueOf(Color.BLACK)));
                // The upload is sent on every tap, even when the same icon is tapped again.
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "sex", "0");
                break;
            case R.id.woman:
                man.setImageDrawable(tintDrawable(d1, ColorStateList.valueOf(Color.BLACK)));
                woman.setImageDrawable(tintDrawable(d2, ColorStateList.valueOf(Color.MAGENTA)));
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "sex", "1");
                break;

        }
    }

    /**
     * Wraps the drawable so the tint list applies through the compat library on older API levels
     * as well; callers must use the returned drawable, not the one passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

}
