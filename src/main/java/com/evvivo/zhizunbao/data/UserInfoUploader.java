/*
 * Saves one setting locally through UserDataStore, then posts it with the uid to the user/update
 * endpoint. The reply or error is only logged, so the local value stays even when the upload
 * fails. BaseApplication sets the shared instance at start.
 */
package com.evvivo.zhizunbao.data;

import android.content.Context;

import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.callback.ResponseCallback;
import com.evvivo.zhizunbao.net.HttpApi;
import com.vise.baseble.utils.BleLogger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 保存用户的一项设置，并不等待地上传到服务器
 */
public class UserInfoUploader {
    public static UserInfoUploader instance;
    private final Context mContext;

    public UserInfoUploader(Context context) {
        // The application context outlives any screen that calls update, and HttpApi also uses it
        // as the request's tag.
        mContext = context.getApplicationContext();
    }

    public void update(String uid, String key, String value) {
        UserDataStore.put(key, value);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put(key, value);
        HttpApi.updateUserInfo(mContext, params, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                BleLogger.log("upload " + key + " failed: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                BleLogger.log("upload " + key + ": " + response);
            }
        });
    }
}
