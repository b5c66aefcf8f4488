/*
 * Shows the connected bracelet's live step count, distance and calories, with a ring whose maximum
 * is the user's daily goal. onCreate registers with EventBus and asks BleMessenger for live data.
 * Byte arrays posted on the bus reach getByte on the main thread, and those that start with 2 and
 * 7 are decoded by setByte into the three text views and the ring. Pulling the refresh layout
 * repeats the request two seconds later, or shows a toast when no device is connected; onDestroy
 * drops the EventBus registration.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.AppUpdateUtil;
import com.evvivo.zhizunbao.ui.widget.RoundProgressView;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.utils.BleLogger;
import com.vise.baseble.utils.HexUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {


    @BindView(R.id.step_RoundProgressView)
    RoundProgressView step_RoundProgressView;
    @BindView(R.id.tv_step)
    TextView tv_step;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_km)
    TextView tv_km;
    @BindView(R.id.home_SwipeRefreshLayout)
    SwipeRefreshLayout home_SwipeRefreshLayout;
    private int goal;
    /**
     * The last step count decoded, which stays 0 until the first matching packet arrives.
     */
    public int step=0;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        // Registers before the live-data request below, so a reply posted after that request has a
        // subscriber.
        EventBus.getDefault().register(this);
        String getgoal=UserDataStore.cachedUsers.get(0).getUSER_INFO_GOAL();
        // An unset goal means 10000; a stored goal that is not a number throws.
        goal=getgoal==null?10000:Integer.parseInt(getgoal);
        step_RoundProgressView.setMax(goal);
        step_RoundProgressView.setStepTextSize(getResources().getDimension(R.dimen.font3));
        step_RoundProgressView.setGoalTextSize(getResources().getDimension(R.dimen.font4));
        RefreshData();
        if(BleMessenger.isConnected())
            BleMessenger.messenger.requestLiveData();
    }

    private void RefreshData() {
        home_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green),getResources().getColor(R.color.dark_green));

        home_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so after 2000 ms this runs there,
                // stops the spinner and then sends the request or shows the toast.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        home_SwipeRefreshLayout.setRefreshing(false);
                        if(BleMessenger.isConnected()) {
                            BleMessenger.messenger.requestLiveData();
                        }else{
                            Toast.makeText(mContext,R.string.activity_setting_not_connected,Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 2000);
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.black_img));
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.share:
                // Passes the share menu item's view, looked up by id, to AppUpdateUtil.shareView.
                AppUpdateUtil.shareView(StepActivity.this,findViewById(R.id.share));
            break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] data){
        // Reads the first two bytes, so the packet must hold at least two. setByte then reads hex
        // characters up to index 28, which at two characters per byte means 14 bytes.
        if ((data[0] == 2) && (data[1] == 7)){
            setByte(data);
        }
    }

    public void setByte(byte[] data){
        String strs = HexUtil.toHex(data);
        DecimalFormat df = new DecimalFormat("0.00");
        // Distance comes from characters 16 to 22, lowest pair first, and is joined with the
        // highest pair first: pairs "10", "27", "00" give "2710". A leading "00" adds no value, so
        // either branch passes the same number to parseHex.
        String distanceHex = strs.substring(16, 18);
        String distanceMid = strs.substring(18, 20);
        String distanceHigh = strs.substring(20, 22);
        float dis = 0;
        if (distanceHigh.equals("00")) {
            distanceHex = distanceMid + distanceHex;
        } else {
            distanceHex = distanceHigh + distanceMid + distanceHex;
        }
        boolean metric_KM = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getUNIT_IS_METRIC());
        String unit = metric_KM ? "Km" : "mile";
        // In km mode the raw value is divided by 1000; in mile mode it is multiplied by 0.0006214,
        // the number of miles in a metre.
        dis = metric_KM ?  HexUtil.parseHex(distanceHex) / 1000f : HexUtil.parseHex(distanceHex) * 0.0006214f;
        tv_km.setText(df.format(dis) + unit);
        // Calories come from characters 22 to 28 and are joined in the same highest-first way as
        // distance.
        String calorieHex = strs.substring(22, 24);
        String calorieMid = strs.substring(24, 26);
        String calorieHigh = strs.substring(26, 28);
        int calF = 0;
        if (calorieHigh.equals("00")) {
            calorieHex = calorieMid + calorieHex;
        } else {
            calorieHex = calorieHigh + calorieMid + calorieHex;
        }
        calF = HexUtil.parseHex(calorieHex);
        tv_kcal.setText(calF + "Kcal");
        // The step count comes from characters 4 to 10. It is joined in the same last-first order
        // as distance and calories; its own third piece "00" joins only two pieces.
        String stepHex = strs.substring(4, 6);
        String stepMid = strs.substring(6, 8);
        String stepHigh = strs.substring(8, 10);
        if (stepHigh.equals("00")) {
            stepHex = stepMid + stepHex;
        } else {
            stepHex = stepHigh + stepMid + stepHex;
        }
        step = HexUtil.parseHex(stepHex);
        BleLogger.log("step---" + step);
        // The ring's maximum was set to the goal in onCreate, so this shows the share of the goal
        // reached.
        step_RoundProgressView.setProgress(step);
        tv_step.setText(step+"");
    }
}
