/*
 * Drives one ProgressDialog from broadcast intents, reusing the same dialog each time; the dialog
 * is passed in by whoever registers this receiver, and onReceive picks the action from the isShow
 * extra.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvivo.zhizunbao.R;

/**
 * Follows MainActivity's "com.lingyue.activity.dialog" broadcasts: "show" shows the sync dialog,
 * "nodismiss" (more than 10 hours to sync) keeps it up, not cancelable, with the hour count, and
 * "dismiss" (the last hour has come) closes it.
 */
final class SyncDialogReceiver extends BroadcastReceiver {
    final ProgressDialog dialog;

    SyncDialogReceiver(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which matches none of the branches, so the intent is
        // ignored.
        String isShow = intent.getStringExtra("isShow");
        if ("dismiss".equals(isShow)) {
            dialog.dismiss();
        } else if ("show".equals(isShow)) {
            // Reset to true because an earlier nodismiss may have left the dialog not cancelable.
            dialog.setCancelable(true);
            dialog.setMessage(context.getString(R.string.sync_dialog_message));
            dialog.show();
        } else if ("nodismiss".equals(isShow)) {
            dialog.setCancelable(false);
            // size defaults to 0 when absent.
            dialog.setMessage(context.getString(R.string.sync_dialog_size, intent.getIntExtra("size", 0)));
            dialog.show();
        }
    }
}
