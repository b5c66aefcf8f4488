/*
 * Receives a download's progress, its failure or the finished File, each with the id passed
 * through from the request.
 */
package com.evvivo.zhizunbao.callback;

import java.io.File;

import okhttp3.Call;

/**
 * 下载文件的进度与结果，在主线程回调
 */
public interface DownloadCallback {
    void inProgress(float progress, long total, int id);

    void onError(Call call, Exception e, int id);

    void onResponse(File file, int id);
}
