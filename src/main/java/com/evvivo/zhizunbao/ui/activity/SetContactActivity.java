/*
 * Lets the user edit an emergency-style contact name and number, prefilled from the launching
 * intent's "name" and "number" extras, and on tapping the top bar's confirm text sends both values
 * to UserInfoUploader under the keys "contact_name" and "contact" for the first cached user. Each
 * of the two delete icons clears its own field through onClick, and the back arrow closes the
 * screen without sending anything.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

public class SetContactActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_number)
    EditText edit_number;

    String name;
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_contact);

        // Extras are optional; when the activity starts without them, the fields keep whatever the
        // layout gives them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            number = bundle.getString("number");
            edit_name.setText(name);
            edit_number.setText(number);
        }

    }

    @Override
    public void initTitleBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.set_contacts);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        mCommonTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }) ;

        mCommonTopBar.setUpTextOption(getResources().getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are read at tap time, so they replace whatever was taken from the
                // extras in onCreate.
                name = edit_name.getText().toString();
                number = edit_number.getText().toString();
                // empty input clears the stored value
                if (TextUtils.isEmpty(name)) name = null;
                if (TextUtils.isEmpty(number)) number = null;
                // Both updates use element 0 of cachedUsers, so the code relies on at least one
                // cached user existing. They are two separate calls, with the name sent before the
                // number.
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "contact_name", name);
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "contact", number);

                Intent intent = new Intent();
                // Result code 0 equals RESULT_CANCELED, and the intent carries no extras; the new
                // values are kept by UserInfoUploader.
                setResult(0, intent);
                finish();

            }
        });
    }

    /**
     * Both delete icons arrive here through the binding's click listeners. The base handler runs
     * first, then only the field that matches the clicked id is cleared.
     */
    @OnClick({R.id.img_delete1, R.id.img_delete2})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_delete1:
                edit_name.setText("");
                break;
            case R.id.img_delete2:
                edit_number.setText("");
                break;
        }
    }



}
