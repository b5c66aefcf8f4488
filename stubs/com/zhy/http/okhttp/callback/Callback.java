// Stand-in for the HTTP helper's callback: the body is parsed on OkHttp's thread, the rest is called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lacks okhttputils' onBefore and onAfter hooks.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress, 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
