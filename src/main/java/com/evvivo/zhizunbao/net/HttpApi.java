/*
 * Thin wrapper over OkHttpUtils. Each endpoint method posts its form params to Config.BASE_URL
 * plus a fixed path through the private post, then relays the text reply or the error to a
 * ResponseCallback. Downloads go through downloadFile instead. BASE_URL is read on every call, so
 * changing it affects all later requests.
 */
package com.evvivo.zhizunbao.net;

import android.content.Context;

import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.callback.DownloadCallback;
import com.evvivo.zhizunbao.callback.ResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * 服务器接口，请求以 Context 为 tag，可用 OkHttpUtils.getInstance().cancelTag(context) 取消
 */
public class HttpApi {

    /** 版本检查（首页） */
    public static void checkVersion(Context context, Map<String, String> params, final BaseCallBack callBack) {
        // Adapts the BaseCallBack form to the ResponseCallback one, dropping the Call and the id.
        checkVersion(context, params, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuc(response);
            }
        });
    }

    /** 版本检查（升级页） */
    public static void checkVersion(Context context, Map<String, String> params, ResponseCallback callback) {
        post(context, "app/checkVersion", params, callback);
    }

    /** 上传用户资料 */
    public static void updateUserInfo(Context context, Map<String, String> params, ResponseCallback callback) {
        post(context, "user/update", params, callback);
    }

    /** 意见反馈 */
    public static void sendCode(Context context, Map<String, String> params, ResponseCallback callback) {
        post(context, "feedback", params, callback);
    }

    /** 按手环固件名查询新固件 */
    public static void fetchVname(Context context, Map<String, String> params, ResponseCallback callback) {
        post(context, "firmware/lookup", params, callback);
    }

    /** 下载文件到应用的外部文件目录 */
    public static void downloadFile(Context context, String url, String fileName, final DownloadCallback callback) {
        // Fetched with GET and saved under the app's external files directory with the given name;
        // it carries the same context tag, so cancelTag also stops downloads.
        OkHttpUtils.get().url(url).tag(context).build().execute(new FileCallBack(context.getExternalFilesDir(null).getAbsolutePath(), fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call, e, id);
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response, id);
            }
        });
    }

    private static void post(Context context, String path, Map<String, String> params, final ResponseCallback callback) {
        // The URL is a plain concatenation, so paths carry no leading slash: a BASE_URL ending in
        // / plus feedback leaves exactly one slash between them.
        OkHttpUtils.post().url(Config.BASE_URL + path).tag(context).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onResponse(response, id);
            }
        });
    }
}
