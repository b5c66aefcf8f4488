/*
 * Weight screen for the profile: a ruler picks the value, a wheel picks kg or lb, and the top
 * bar's next action sends the cached profile to the server. Each ruler change shows the value and
 * pushes the weight, converted to kg, through UserInfoUploader for the user at index 0 of
 * UserDataStore.cachedUsers. Choosing a unit resets the ruler's range and default. After a reply
 * whose code is "0", MainActivity opens and this screen finishes. Every path assumes cachedUsers
 * already holds an entry at index 0.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.callback.ResponseCallback;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.NetworkUtil;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.net.HttpApi;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.RulerView;
import com.vise.baseble.utils.BleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeightActivity extends BaseActivity implements OnItemSelectedListener, RulerView.OnValueChangeListener {

    @BindView(R.id.ruler)
    RulerView ruler;

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.unit)
    WheelView unit;
    @BindView(R.id.height)
    TextView height;
    //当前选择的单位的索引，0表示公制，1表示英制
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_weight);
        StatusBarUtil.setStatusBarColor(WeightActivity.this);

        // The ruler reports each change to onChange below.
        ruler.setOnValueChangeListener(this);

        ArrayList<String> list = new ArrayList<String>();
        list.add("kg");
        list.add("lb");
        unit.setCyclic(false);
        unit.setAdapter(new ArrayWheelAdapter<>(list, 2));//设置显示数据
        // The wheel reports choices to onItemSelected; positions follow the list order, 0 for kg
        // and 1 for lb.
        unit.setOnItemSelectedListener(this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_person_weight);

        mCommonTopBar.setUpTextOption(getString(R.string.next), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast appears and no request is sent.
                if (!NetworkUtil.isConnected(WeightActivity.this)) {
                    Toast.makeText(WeightActivity.this, R.string.update_dialog_no_network, Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog stays up until one of the two callbacks dismisses it.
                    showDialog();
                    Map<String, String> paramMap = new HashMap<>();
                    // Every value comes from the cached user at index 0, not from the ruler
                    // directly.
                    paramMap.put("nickname", UserDataStore.cachedUsers.get(0).getUSER_INFO_NAME());//昵称（string）
                    paramMap.put("headimg", UserDataStore.cachedUsers.get(0).getUSER_INFO_IMG());//头像
                    paramMap.put("gender", UserDataStore.cachedUsers.get(0).getUSER_INFO_SEX());//性别
                    paramMap.put("birthday", UserDataStore.cachedUsers.get(0).getUSER_INFO_BIRTH());//生日
                    paramMap.put("height", UserDataStore.cachedUsers.get(0).getUSER_INFO_HEIGHT());//身高
                    paramMap.put("weight", UserDataStore.cachedUsers.get(0).getUSER_INFO_WEIGHT());//体重
                    paramMap.put("uid", UserDataStore.cachedUsers.get(0).getUID());

                    HttpApi.updateUserInfo(mContext, paramMap, new ResponseCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // On a failed request the dialog closes, a failure toast shows and the
                            // screen stays open.
                            dialog.dismiss();
                            Toast.makeText(mContext, R.string.activity_login_fail, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            dialog.dismiss();
                            BleLogger.log(response);
                            // Success means the answer's code is "0".
                            String code = "";
                            // A reply that is not valid JSON, or lacks "code", leaves code as "",
                            // which is treated as failure.
                            try {
                                code = new JSONObject(response).optString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Any code other than "0" only closes the dialog; the user stays on
                            // this screen.
                            if (code.equals("0")) {
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onChange(RulerView rulerView, float value) {
        // The ruler value is truncated to an integer and shown in the currently chosen unit.
        height.setText((int) value + "");
        // Pounds are converted by dividing by 2.2 and truncating: 130 lb gives 59.09, so 59 is
        // sent, while 60 kg is sent as 60.
        int kg = index == 0 ? (int) value : (int) (value / 2.2);
        UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "weight", String.valueOf(kg));
    }

    @Override
    public void onItemSelected(int index) {
        this.index = index;
        // kg uses 40 to 100 with 60 as the default; lb uses 100 to 220 with 130 as the default,
        // and 220 lb comes to 100 kg.
        ruler.setMaxValue(index == 0 ? 100 : 220);
        ruler.setMinValue(index == 0 ? 40 : 100);
        ruler.setSelectedValue(index == 0 ? 60 : 130);
    }

    /**
     * Created by the first showDialog call and reused after that.
     */
    MaterialDialog dialog;

    /**
     * The first call builds an indeterminate progress dialog that touches outside cannot close;
     * later calls show the same instance again.
     */
    final void showDialog() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.activity_login)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .show();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.show();
        }
    }
}
