/*
 * Lets the user pick a daily step goal and a sleep goal from scroll pickers, then submit the step
 * goal. onCreate fills the option lists through initData and shows the stored step goal, with
 * "10000" as the fallback. Each tap on a goal row rebuilds the shared pvOptions through
 * initOptionPicker, loads its lists and shows it. The selection callback then writes the chosen
 * value into the matching TextView. The OK button reads the step TextView and passes its text to
 * UserInfoUploader under the key "goal".
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.data.UserInfoUploader;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;

import java.util.ArrayList;

public class PersonalGoalsActivity extends BaseActivity {


    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.tv_step_goals)
    TextView tv_step_goals;
    @BindView(R.id.tv_sleep_goals)
    TextView tv_sleep_goals;

    /**
     * Replaced by a new picker on every row tap; only the latest one is referenced.
     */
    private OptionsPickerView pvOptions;
    ArrayList<Integer> mSteps = new ArrayList<>();
    ArrayList<Integer> mSleeph = new ArrayList<>();
    /**
     * Holds one minute list per hour entry, so mSleepmin.get(h) is the second column shown when
     * hour h is selected.
     */
    ArrayList<ArrayList<Integer>> mSleepmin = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_goals);

        initData();
        // Reads the first cached user, so cachedUsers must hold at least one entry by now; a null
        // goal shows "10000".
        tv_step_goals.setText(UserDataStore.cachedUsers.get(0).getUSER_INFO_GOAL()==null?"10000":UserDataStore.cachedUsers.get(0).getUSER_INFO_GOAL());
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.personal_goals);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    private void initData() {
        mSteps.clear();
        // Builds 5000, 6000, … 49000, which is 45 values, since 50000 fails the bound.
        for (int i = 5000; i < 50000; i += 1000) {
            mSteps.add(i);
        }

        // Hours 0 through 24 (25 entries), each paired with its own 0–59 minute list so the picker
        // can link the two columns.
        for (int i = 0; i < 25; i++) {
            mSleeph.add(i);
            ArrayList<Integer> temp=new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                temp.add(j);
            }
            mSleepmin.add(temp);
        }
    }
    @OnClick({R.id.linear_step, R.id.linear_sleep, R.id.bt_ok})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.linear_step:
                // Empty labels leave the step column without a unit suffix.
                initOptionPicker(getResources().getString(R.string.step_his_unit), "", "", new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String step = mSteps.get(options1).toString();
                        tv_step_goals.setText(step);
                    }
                });
                // Single column: picking index 7 gives mSteps.get(7) = 12000, which the callback
                // shows as "12000".
                pvOptions.setPicker(mSteps);
                pvOptions.show();
                break;
            case R.id.linear_sleep:
                // The labels "h" and "min" mark the hour and minute columns.
                initOptionPicker(getResources().getString(R.string.frag_home_sleep), "h", "min", new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String goalSleep = mSleeph.get(options1).toString() + "h" + mSleepmin.get(options1).get(options2).toString() + "min";
                        tv_sleep_goals.setText(goalSleep);
                    }
                });
                // Two linked columns: indices 8 and 30 resolve to mSleeph.get(8) = 8 and
                // mSleepmin.get(8).get(30) = 30, so tv_sleep_goals shows "8h30min".
                pvOptions.setPicker(mSleeph,mSleepmin);
                pvOptions.show();
                break;
            case R.id.bt_ok:
                // Sends whatever the step TextView currently shows, which is either the picked
                // value or the text set in onCreate.
                UserInfoUploader.instance.update(UserDataStore.cachedUsers.get(0).getUID(), "goal", tv_step_goals.getText().toString());
                // The toast follows the update() call directly.
                Toast.makeText(PersonalGoalsActivity.this, getResources().getString(R.string.frag_me_set_goal), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    private void initOptionPicker(String title, String unit1, String unit2, OptionsPickerView.OnOptionsSelectListener listener) {
        // The colors come from resources, unit1 and unit2 label the first two columns, and the
        // third label stays empty.
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(this, listener).setTitleText(title).setCancelText(getResources().getString(R.string.cancel)).setSubmitText(getResources().getString(R.string.sure)).setDividerColor(ContextCompat.getColor(this, R.color.light_green)).setButtonColor(ContextCompat.getColor(this, R.color.green)).setTextColorCenter(ContextCompat.getColor(this, R.color.dark_green)).setTextColorOut(ContextCompat.getColor(this, R.color.light_green)).setLabelColor(ContextCompat.getColor(this, R.color.light_green)).setLabels(unit1, unit2, "");
        // Only the look and the listener are set here; the caller loads the data with setPicker
        // and then calls show().
        pvOptions = new OptionsPickerView<>(optionsPickerBuilder);
        pvOptions.init();
    }
}
