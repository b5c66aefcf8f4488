/*
 * Static helpers that read the installed version code, show an update prompt whose confirm button
 * starts DownloadService with the URL, check whether an activity can show a dialog, and share a
 * screenshot of the window through ShareActivity.
 */
package com.evvivo.zhizunbao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.model.CheckUpdateInfo;
import com.evvivo.zhizunbao.service.DownloadService;
import com.evvivo.zhizunbao.ui.activity.ShareActivity;

import java.io.ByteArrayOutputStream;

/**
 * 应用更新、同步提示和分享用到的小工具
 */
public class AppUpdateUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any positive forceBelow count as newer, so the update becomes
            // forced.
            return 0;
        }
    }

    /**
     * 提示有新版本；装着的版本低于 forceBelow 时必须更新，对话框不能取消
     */
    public static void showUpdateDialog(final Activity activity, String versionName, String description, String forceBelow, final String url) {
        // Installed version 12 with forceBelow "15" forces the update, and a null forceBelow never
        // does.
        boolean force = forceBelow != null && getVersionCode(activity) < Integer.parseInt(forceBelow);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(versionName)
                .setMessage(description)
                .setCancelable(!force)
                .setPositiveButton(R.string.sure, (dialog, which) -> startDownload(activity, url));
        // A forced dialog has no cancel button and can't be dismissed with back or an outside
        // touch, so confirm is the only way out.
        if (!force) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    public static void installUpdate(CheckUpdateInfo info, Context context) {
        // Takes the same service-start path as the dialog's confirm button.
        startDownload(context, info.getUrl());
    }

    static void startDownload(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadUrl", url);
        context.startService(intent);
    }

    /**
     * 界面正在关闭或不在前台时不能显示同步对话框
     */
    public static boolean isSyncDialogHidden(Activity activity) {
        // isShown is false unless the decor view and all its ancestors are visible.
        return activity.isFinishing() || !activity.getWindow().getDecorView().isShown();
    }

    /**
     * 应用里没有这两项设置，总是默认值
     */
    public static boolean isDefaultProfile(Context context) {
        return true;
    }

    public static boolean isDefaultHand(Context context) {
        return true;
    }

    /**
     * 截下整个界面，压成 PNG 交给 ShareActivity
     */
    public static void shareView(final Activity activity, View view) {
        // The root view is captured so that the image covers the whole window, not just the view
        // passed in.
        view = view.getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            // Compression runs off the main thread; PNG is lossless, so the quality of 100 has no
            // effect.
            new Thread() {
                @Override
                public void run() {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("bytes", out.toByteArray());
                    activity.startActivity(intent);
                }
            }.start();
        }
    }
}
