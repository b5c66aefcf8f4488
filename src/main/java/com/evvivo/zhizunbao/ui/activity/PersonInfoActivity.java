/*
 * Profile editor: each row opens an editor for one field, and save writes the new value through
 * UserInfoUploader and redraws all rows from the first cached user. The confirm button sends the
 * full profile to the server. onResume also redraws, so a height set on TempActivity shows on
 * return. Every method reads UserDataStore.cachedUsers.get(0), so that list must hold at least one
 * user while this screen is open.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.callback.ResponseCallback;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.model.User;
import com.evvivo.zhizunbao.net.HttpApi;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.ItemLinearLayout;
import com.evvivo.zhizunbao.ui.widget.RunningCircle;
import com.evvivo.zhizunbao.util.NetworkUtil;
import com.evvivo.zhizunbao.util.StatusBarUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 个人信息：每一行改一项资料并保存（UserInfoUploader），确定按钮上传整份资料
 */
public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.img)
    RunningCircle img;
    @BindView(R.id.item_name)
    ItemLinearLayout itemName;
    @BindView(R.id.item_sex)
    ItemLinearLayout itemSex;
    @BindView(R.id.item_birth)
    ItemLinearLayout itemBirth;
    @BindView(R.id.item_height)
    ItemLinearLayout itemHeight;
    @BindView(R.id.item_weight)
    ItemLinearLayout itemWeight;
    @BindView(R.id.item_unit)
    ItemLinearLayout item_unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_me_info);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        // Tints the status bar to match the top bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showValues();
    }

    /**
     * Shows every profile value; null values show empty.
     */
    final void showValues() {
        User user = UserDataStore.cachedUsers.get(0);
        itemName.setValue(text(user.getUSER_INFO_NAME(), ""));
        // Sex is stored as "0" or "1"; only "1" shows woman, so null or any other value shows man.
        itemSex.setValue(getString("1".equals(user.getUSER_INFO_SEX()) ? R.string.sex_woman : R.string.sex_man));
        itemBirth.setValue(text(user.getUSER_INFO_BIRTH(), ""));
        itemHeight.setValue(text(user.getUSER_INFO_HEIGHT(), "cm"));
        itemWeight.setValue(text(user.getUSER_INFO_WEIGHT(), "kg"));
        // A null or unparsable unit flag counts as false and shows imperial.
        item_unit.setValue(getString(Boolean.parseBoolean(user.getUNIT_IS_METRIC()) ? R.string.unit_metric : R.string.unit_imperial));
    }

    /**
     * Returns the value with its unit appended, e.g. "170" and "cm" give "170cm", while null gives
     * an empty string rather than "nullcm".
     */
    private static String text(String value, String unit) {
        return value == null ? "" : value + unit;
    }

    /**
     * Stores one value and shows it.
     */
    final void save(String key, String value) {
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), key, value);
        // Redraws every row from the cached user, not just the edited one.
        showValues();
    }

    @Override
    @OnClick({R.id.img, R.id.item_name, R.id.item_sex, R.id.item_birth, R.id.item_height, R.id.item_weight, R.id.item_unit, R.id.bt_ok})
    public void onClick(View view) {
        User user = UserDataStore.cachedUsers.get(0);
        switch (view.getId()) {
            case R.id.item_name:
                // Name and weight use the same text dialog; only the title, key and keyboard type
                // differ.
                editDialog(R.string.person_name, "nickname", user.getUSER_INFO_NAME(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.item_sex:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.person_sex)
                        .setItems(new String[]{getString(R.string.sex_man), getString(R.string.sex_woman)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item index is the stored code: position 0 is man and 1 is
                                // woman, matching the "1" check in showValues.
                                save("sex", String.valueOf(which));
                            }
                        })
                        .show();
                break;
            case R.id.item_birth:
                Calendar c = Calendar.getInstance();
                // The picker opens on 1 January of the year 25 years before now (month 0 is
                // January), not on the stored birthday.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence month + 1: picking 5 March 1999
                        // gives month 2 and stores "1999-03-05".
                        save("birthday", String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR) - 25, 0, 1).show();
                break;
            case R.id.item_height:
                // 身高刻度（TempActivity）
                startActivity(new Intent(mContext, TempActivity.class));
                break;
            case R.id.item_weight:
                editDialog(R.string.weight_label, "weight", user.getUSER_INFO_WEIGHT(), InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.item_unit:
                // Flips the stored flag: "true" becomes "false", while "false", null or any other
                // text become "true".
                save("unit_is_metric", String.valueOf(!Boolean.parseBoolean(user.getUNIT_IS_METRIC())));
                break;
            case R.id.bt_ok:
                // Only this button calls HttpApi directly; the row edits all go through save.
                upload(user);
                break;
        }
    }

    /**
     * A dialog with one input field; confirming stores its text under key.
     */
    private void editDialog(int title, final String key, String value, int inputType) {
        final EditText edit = new EditText(this);
        // TYPE_CLASS_NUMBER brings up a digit keyboard for weight; the name uses plain text input.
        edit.setInputType(inputType);
        // Pre-fills the current value; a null value leaves the field empty.
        edit.setText(value);
        // Cancel has no listener and only dismisses. The positive listener reads the field when it
        // is clicked, so the text at that moment is what gets saved.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(edit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // an empty entry keeps the stored value
                        if (!TextUtils.isEmpty(edit.getText())) {
                            save(key, edit.getText().toString());
                        }
                    }
                })
                .show();
    }

    /**
     * Uploads the whole profile as WeightActivity's Next does, and toasts the result.
     */
    private void upload(User user) {
        // Without a connection no request is made and only a toast is shown.
        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // The unit flag is not part of this upload, and fields still unset go into the map as null
        // values.
        paramMap.put("nickname", user.getUSER_INFO_NAME());
        paramMap.put("headimg", user.getUSER_INFO_IMG());
        paramMap.put("gender", user.getUSER_INFO_SEX());
        paramMap.put("birthday", user.getUSER_INFO_BIRTH());
        paramMap.put("height", user.getUSER_INFO_HEIGHT());
        paramMap.put("weight", user.getUSER_INFO_WEIGHT());
        paramMap.put("uid", user.getUID());
        HttpApi.updateUserInfo(mContext, paramMap, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network or request errors show the same failure toast as a non-zero code.
                Toast.makeText(mContext, R.string.submit_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                String code = "";
                try {
                    // optString returns "" when "code" is absent, and a response that is not JSON
                    // leaves code as "", so both count as failure below.
                    code = new JSONObject(response).optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact code "0" shows success.
                Toast.makeText(mContext, code.equals("0") ? R.string.submit_success : R.string.submit_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
