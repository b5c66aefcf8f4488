/*
 * Settings screen showing the unit and emergency contact values, with links to update, about and
 * quit. onResume rereads both values from the first cached user, so edits made on
 * SetContactActivity show on return. The unit row toggles in place through UserInfoUploader.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.model.User;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.ItemLinearLayout;
import com.evvivo.zhizunbao.util.ActivityRegistry;
import com.evvivo.zhizunbao.util.StatusBarUtil;

/**
 * 设置：单位、紧急联系人、软件更新、固件升级、关于、退出
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.item_unit)
    ItemLinearLayout itemUnit;
    @BindView(R.id.item_contact)
    ItemLinearLayout itemContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_me_setting);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    /**
     * Shows the stored values again on return from SetContactActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Needs a non-empty cachedUsers; onClick repeats the same lookup.
        User user = UserDataStore.cachedUsers.get(0);
        // A null or unparsable flag counts as false and shows imperial.
        itemUnit.setValue(getString(Boolean.parseBoolean(user.getUNIT_IS_METRIC()) ? R.string.unit_metric : R.string.unit_imperial));
        // a cleared name is stored empty: show the number then
        String contact = !TextUtils.isEmpty(user.getUSER_CONTACT_NAME()) ? user.getUSER_CONTACT_NAME() : user.getUSER_CONTACT();
        // With neither a name nor a number the row shows empty text.
        itemContact.setValue(contact == null ? "" : contact);
    }

    @Override
    @OnClick({R.id.item_unit, R.id.item_contact, R.id.item_update, R.id.item_ota, R.id.item_about, R.id.item_quit})
    public void onClick(View view) {
        User user = UserDataStore.cachedUsers.get(0);
        switch (view.getId()) {
            case R.id.item_unit:
                // Computed from the cached value: "true" flips to false, and anything else, null
                // included, flips to true.
                boolean metric = !Boolean.parseBoolean(user.getUNIT_IS_METRIC());
                UserInfoUploader.instance.update(user.getUID(), "unit_is_metric", String.valueOf(metric));
                // The row is set from the local result rather than reread from the cached user.
                itemUnit.setValue(getString(metric ? R.string.unit_metric : R.string.unit_imperial));
                break;
            case R.id.item_contact:
                Intent intent = new Intent(mContext, SetContactActivity.class);
                // Both current values go to SetContactActivity as extras "name" and "number";
                // either may be null.
                intent.putExtra("name", user.getUSER_CONTACT_NAME());
                intent.putExtra("number", user.getUSER_CONTACT());
                startActivity(intent);
                break;
            case R.id.item_update:
            // Software update and firmware rows open the same screen, UpdateActivity.
            case R.id.item_ota:
                startActivity(new Intent(mContext, UpdateActivity.class));
                break;
            case R.id.item_about:
                startActivity(new Intent(mContext, ProtocolActivity.class));
                break;
            case R.id.item_quit:
                // Quit hands this screen to ActivityRegistry.finishAll rather than finishing only
                // itself.
                ActivityRegistry.finishAll(this);
                break;
        }
    }
}
