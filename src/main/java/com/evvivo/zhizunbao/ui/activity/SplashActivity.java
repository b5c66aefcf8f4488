/*
 * Routes on launch without showing a layout. A user whose weight is still unset goes to
 * SexActivity to start the profile steps, and anyone else goes to MainActivity. The splash then
 * finishes, so Back does not return to it.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvivo.zhizunbao.base.UserDataStore;

/**
 * 启动页：还没有填写体重（引导的最后一步）的用户先进入引导，否则进入首页
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasProfile = UserDataStore.cachedUsers.get(0).getUSER_INFO_WEIGHT() != null;
        startActivity(new Intent(this, hasProfile ? MainActivity.class : SexActivity.class));
        finish();
    }
}
