/*
 * Toggles one app row when its selector image is clicked. It flips the App's isopen flag, saves
 * the new state under the row's key from AppAdapter.packageNames, and swaps the selector drawable
 * to match. The two branches do the same three steps with opposite values.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.vise.baseble.utils.PreferenceUtils;

final class AppClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    /**
     * Captured at bind time; it indexes both the apps list and packageNames.
     */
    final int position;
    final AppAdapter.AppViewHolder holder;

    AppClickListener(AppAdapter adapter, int position, AppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.apps.get(position).isopen()) {
            adapter.apps.get(position).setIsopen(false);
            // Positions above 11 are saved as a "true" or "false" string setting for the first
            // cached user. Lower positions go to PreferenceUtils.putBoolean as a boolean.
            if (position > 11) {
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), AppAdapter.packageNames[position], "false");
            } else {
                PreferenceUtils.putBoolean(AppAdapter.packageNames[position], false);
            }
            holder.selectorView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.app_selector_img));
        } else {
            adapter.apps.get(position).setIsopen(true);
            if (position > 11) {
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), AppAdapter.packageNames[position], "true");
            } else {
                PreferenceUtils.putBoolean(AppAdapter.packageNames[position], true);
            }
            holder.selectorView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.app_selectors_img));

        }
    }
}
