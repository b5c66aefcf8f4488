/*
 * Receives either the failed call with its exception or the reply body as text.
 */
package com.evvivo.zhizunbao.callback;

import okhttp3.Call;

/**
 * 请求结果：服务器返回的文本或错误，在主线程回调
 */
public interface ResponseCallback {
    void onError(Call call, Exception e, int id);

    void onResponse(String response, int id);
}
