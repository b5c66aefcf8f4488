/*
 * Collects feedback text and a phone number and submits them. onClick, bound to bt_ok, requires
 * both fields to be non-empty and then posts them as form data through HttpApi.sendCode. The
 * reply's "code" field picks the toast: "0" means success. Any other code, an unparsable body or a
 * network error shows the failure message. When a field is empty, nothing is sent and a prompt
 * toast appears instead.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.callback.ResponseCallback;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.net.HttpApi;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.vise.baseble.utils.BleLogger;

import okhttp3.Call;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */

public class OpinionActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.edit_opinion)
    EditText edit_opinion;
    @BindView(R.id.edit_phone_number)
    EditText edit_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
    }

    @Override
    public void initTitleBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_me_feedback);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        // The left button of the top bar just closes this screen.
        mCommonTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    @OnClick(R.id.bt_ok)
    public void onClick(View v) {
        super.onClick(v);
        String opinion = edit_opinion.getText().toString();
        String phone = edit_phone_number.getText().toString();
        // Only length is checked, so whitespace counts as input. For example, an opinion of "  "
        // with a phone of "1" is still sent.
        if (opinion.length() != 0 && phone.length() != 0) {
            Map<String, String> formData = new HashMap<String, String>();
            // The feedback text is sent under the key "name", alongside "phone".
            formData.put("name", opinion);
            formData.put("phone", phone);
            HttpApi.sendCode(this, formData, new ResponseCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(OpinionActivity.this, getResources().getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optString returns an empty string when "code" is absent. Such a response
                        // reaches the failure toast instead of throwing.
                        String code = json.optString("code");
                        BleLogger.log("code:"+code);
                        if(code.equals("0")){
                            Toast.makeText(OpinionActivity.this, getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(OpinionActivity.this, getResources().getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON lands here and shows the same failure
                        // message as a non-zero code.
                        Toast.makeText(OpinionActivity.this, getResources().getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.opinion_prompt), Toast.LENGTH_SHORT).show();
        }
    }


}
