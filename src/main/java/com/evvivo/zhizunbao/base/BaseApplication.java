/*
 * Runs once at process start, in this order: it loads the stored user into UserDataStore, creates
 * the shared UserInfoUploader and initialises BleManager, so screens that use them find them
 * ready.
 */
package com.evvivo.zhizunbao.base;

import android.app.Application;

import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.vise.baseble.BleManager;

/**
 * 应用入口：读出本地用户，准备上传和手环连接
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UserDataStore.load(this);
        UserInfoUploader.instance = new UserInfoUploader(this);
        BleManager.getInstance().init(this);
    }
}
