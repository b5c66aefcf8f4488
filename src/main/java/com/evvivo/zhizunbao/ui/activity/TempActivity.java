/*
 * Shows a height picker in a window 65% as tall as the screen, which touches outside do not close.
 * MnScaleBar starts at the first cached user's stored height. Each scroll writes the value in cm
 * to tv_height, and uploads it as height whenever it differs from the stored value.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.ui.widget.MnScaleBar;

public class TempActivity extends BaseActivity {
    @BindView(R.id.scale_bar)
    MnScaleBar scale_bar;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        setFinishOnTouchOutside(false);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // On a screen 1920 px tall, the window height becomes 1248 px.
        p.height = (int) (d.getHeight() * 0.65);   //高度设置为屏幕的0.65
        // A dim amount of 0 leaves the screen behind the window undimmed.
        p.dimAmount = 0.0f;
        getWindow().setAttributes(p);     //设置生效
        // Integer.parseInt needs the stored height to be set and numeric.
        scale_bar.setFainalx(Integer.parseInt(UserDataStore.cachedUsers.get(0).getUSER_INFO_HEIGHT()));
        scale_bar.setOnScrollListener(new MnScaleBar.OnScrollListener() {
            @Override
            public void onScrollScale(int scale) {
                tv_height.setText(scale + "cm");
                // The scale opens at the stored height and reports it at once: only another height is stored.
                if (!String.valueOf(scale).equals(UserDataStore.cachedUsers.get(0).getUSER_INFO_HEIGHT())) {
                    UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "height", String.valueOf(scale));
                }
            }
        });
    }
}
