// Stand-in for the HTTP helper's built request: enqueued on OkHttp 3, the outcome handed to the callback on the
// main thread (an HTTP error status counts as an error; a cancelled request calls back nothing).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The id is always 0 here, whereas okhttputils passes the id set on the
                    // builder.
                    final T result = callback.parseNetworkResponse(response, 0);
                    // A cancelled call gets no callback in this stub, while okhttputils still
                    // calls onError.
                    if (!call.isCanceled()) {
                        main.post(() -> callback.onResponse(result, 0));
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(Call call, Exception e) {
                if (!call.isCanceled()) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
