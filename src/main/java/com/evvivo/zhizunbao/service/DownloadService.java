/*
 * Downloads an update APK from the "downloadUrl" extra and reports on it in one status-bar
 * notification. onStartCommand passes the URL to HttpApi.downloadFile with this service as the
 * DownloadCallback. The library then calls inProgress, onError or onResponse, and each posts under
 * notification id 0, so the failure or success notice replaces the progress bar. Tapping the
 * failure notice resends the saved start intent to this service, which starts the download again.
 * Tapping the success notice opens the system package installer on the downloaded file.
 */
package com.evvivo.zhizunbao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.callback.DownloadCallback;
import com.evvivo.zhizunbao.net.HttpApi;
import com.vise.baseble.utils.BleLogger;

import java.io.File;

import okhttp3.Call;

public class DownloadService extends Service implements DownloadCallback {
    /**
     * The intent from the latest start, kept so that the failure notice can resend it.
     */
    private Intent startIntent;
    private int notificationIcon;
    private String fileName="zhizunbao.apk";
    /**
     * The last whole percentage seen by inProgress. A progress update is posted only when the
     * percentage rises above it.
     */
    private int lastProgress;

    public DownloadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service after it was killed. With no
        // URL there is nothing to download, and START_NOT_STICKY stops further restarts.
        if (intent == null) {
            return START_NOT_STICKY;
        } else {
            startIntent = intent;
            notificationIcon = R.drawable.ic_vertical_align_bottom_black_24dp;
            HttpApi.downloadFile(this,intent.getStringExtra("downloadUrl"),fileName, this);
        }
        // Non-null starts return the Service default, so the system may later restart the service
        // with the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        BleLogger.log(e.toString());
        Intent intent = startIntent;
        int notificationId = 0;
        int iconId = notificationIcon;
        String contentTitle = fileName;
        String contentText = getString(R.string.update_dialog_fail);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // 设置状态栏中的小图片，尺寸一般建议在24×24
        builder.setAutoCancel(false)
                .setShowWhen(true)
                .setSmallIcon(iconId)
                .setContentTitle(contentTitle)
                .setContentText(contentText);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one service PendingIntent and refreshes
        // its extras from the saved start intent.
        PendingIntent intent1 = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent1);
        Notification notification1 = builder.build();
        // DEFAULT_SOUND with FLAG_ONLY_ALERT_ONCE plays the sound only if no notification with id
        // 0 is already showing.
        notification1.defaults = Notification.DEFAULT_SOUND;
        notification1.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(notificationId, notification1);
    }

    @Override
    public void onResponse(File response, int id) {
        int notificationId = 0;
        int iconId = notificationIcon;
        String contentTitle = fileName;
        String contentText = getString(R.string.update_dialog_success);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        Uri data;
        if (Build.VERSION.SDK_INT >= 24) {
            data = FileProvider.getUriForFile(this, "com.evvivo.zhizunbao.fileprovider", response);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Releases before API 24 accept a plain file URI.
            data = Uri.fromFile(response);
        }
        intent.setDataAndType(data, type);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // 设置状态栏中的小图片，尺寸一般建议在24×24
        builder.setAutoCancel(false)
                .setShowWhen(true)
                .setSmallIcon(iconId)
                .setContentTitle(contentTitle)
                .setContentText(contentText);
        PendingIntent intent1 = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent1);
        Notification notification1 = builder.build();
        notification1.defaults = Notification.DEFAULT_SOUND;
        notification1.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(notificationId, notification1);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // progress is a fraction from 0 to 1 and is truncated to a whole percent; for example,
        // 0.437 becomes 43. Nothing is posted unless that value beats lastProgress, which limits a
        // download to about 100 reposts.
        int progressFinal = (int) (progress * 100);
        if (progressFinal > lastProgress) {
            int iconId = notificationIcon;
            String contentTitle = fileName;
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // 设置状态栏中的小图片，尺寸一般建议在24×24
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setAutoCancel(false)
                    .setShowWhen(false)
                    .setSmallIcon(iconId)
                    .setContentTitle(contentTitle)
                    .setProgress(100, progressFinal, false);
            Notification notification1 = builder.build();
            notification1.defaults = Notification.DEFAULT_SOUND;
            // FLAG_NO_CLEAR keeps the progress notice from being swiped away. FLAG_ONLY_ALERT_ONCE
            // keeps the sound from replaying on every percent.
            notification1.flags = Notification.FLAG_NO_CLEAR
                    | Notification.FLAG_ONLY_ALERT_ONCE;
            notificationManager.notify(0, notification1);
        }
        // Assigned even when nothing was posted, so lastProgress follows the latest value. If a
        // new download starts lower, updates resume once it climbs past that value.
        lastProgress = progressFinal;
    }

}
