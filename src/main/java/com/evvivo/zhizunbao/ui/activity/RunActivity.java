/*
 * Runs a workout session screen. When GPS is on, a tap on the run button starts BackService, shows
 * a progress dialog that cannot be cancelled and records the start time. A long press, or leaving
 * the screen, stops the service and saves a RunRecord built from the last MySportRealData event.
 * Live figures arrive through EventBus: each MySportRealData event updates speed, distance and
 * time and closes the dialog, while "start" and "stop" string events replay the tap and long-press
 * paths. onResume and onPause start and stop the wave animation, and onResume also refreshes the
 * GPS label.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.model.MySportRealData;
import com.evvivo.zhizunbao.service.BackService;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.RoundButton;
import com.evvivo.zhizunbao.ui.widget.WaveView;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.RunRecord;
import com.vise.baseble.utils.BleLogger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunActivity extends BaseActivity {
    /**
     * Static, so it is shared by all instances and survives activity recreation; only the start
     * branch of onClick and StopSava toggle it.
     */
    private static boolean isSport = false;

    static {
        // Lets AppCompat load vector drawable resources on older platform versions, such as the
        // location icons set in onResume.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ProgressDialog progressDialog;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.wv)
    WaveView mWaveView;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.tv_run)
    RoundButton tvRun;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    private Intent intent;
    private SimpleDateFormat format;
    private Date startTime, endTime;
    /**
     * Holds the latest event from the service; it is reset to null at each start so a new record
     * never takes the previous session's distance.
     */
    private MySportRealData mySportRealData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        // Formats elapsed durations, not clock times: with GMT, 3725000 ms prints as 01:02:05
        // whatever the device's own time zone.
        format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Registered here and unregistered in onDestroy; getSportData and onEvent are delivered on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.trajectorys);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.green), 112);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation is configured and restarted on every resume because onPause stops it.
        mWaveView.setDuration(2000);
        mWaveView.setInitialRadius(10);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor("#ff0000"));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();
        if (isOpenGPS()) {
            tvGps.setText(getString(R.string.frag_run_gps2));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_location_on_black_24dp);
            // setCompoundDrawables draws using the drawable's bounds, so they must be set first or
            // the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGps.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvGps.setText(getString(R.string.frag_run_gps));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_location_off_black_24dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGps.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWaveView.stop();
    }

    @Override
    @OnClick({R.id.tv_his, R.id.tv_run, R.id.tv_gps, R.id.tv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_his:
                startActivity(new Intent(mContext, SportRecordActivity.class));
                break;
            case R.id.tv_run:
                // Starting needs GPS; without it the location settings screen opens and nothing
                // else happens.
                if (!isOpenGPS()) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    return;
                }
                // A tap while a session runs does nothing; stopping is done by a long press
                // (onLongClick).
                if (!isSport) {
                    // The intent is built once and kept, so StopSava and onDestroy stop the same
                    // service.
                    if (intent == null)
                        intent = new Intent(mContext, BackService.class);
                    tvRun.setText(getString(R.string.frag_run_stop));
                    startTime = new Date();
                    mySportRealData = null;
                    mContext.startService(intent);
                    isSport = !isSport;
                    // Stays up, and cannot be cancelled, until the first MySportRealData event
                    // arrives or the session stops.
                    showProgressDialog();
                }
                break;
            case R.id.tv_gps:
                if (!isOpenGPS())
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.tv_location:
                if (!isOpenGPS()) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    // The map screen receives the list from the latest event as a Serializable
                    // extra under the key "list".
                    if (isSport) {
                        Intent intent = new Intent(mContext, MapChangeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) mySportRealData.getList());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, R.string.frag_run_not_start, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @OnLongClick(R.id.tv_run)
    public boolean onLongClick(View v) {
        BleLogger.log("onLongClick:" + v.getId());
        StopSava();

        // Returning true consumes the long press, so the click handler does not also fire on
        // release.
        return true;
    }

    // Stops the running session and saves it as a sport record
    private void StopSava() {
        if (isSport) {
            tvRun.setText(getString(R.string.frag_run_start));
            endTime = new Date();
            mContext.stopService(intent);
            isSport = !isSport;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Distance comes from the last received event, and is 0 when none came.
            float distance = mySportRealData == null ? 0 : mySportRealData.getDistance();
            // The result is whole seconds because the millisecond difference is divided as a long
            // before it becomes a float, so 90500 ms gives 90.0.
            float useTime = (endTime.getTime() - startTime.getTime()) / 1000;
            tvTime.setText(format.format((long) (useTime * 1000)));
            // Average speed is distance over seconds, so 450 over 90 gives 5.0; the user id comes
            // from the first cached user.
            RunRecord record = new RunRecord(UserDataStore.cachedUsers.get(0).getUID(), startTime, endTime, useTime, distance / useTime, distance);
            BleLogger.log(record.toString());
            BraceletDataStore.instance.saveRecord(record);
        }
    }

    private boolean isOpenGPS() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends and saves any running session before the service and dialog are
        // cleaned up.
        StopSava();
        if (isServiceWork(mContext, "com.evvivo.lingyue.service.BackService"))
            mContext.stopService(intent);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSportData(MySportRealData sportRealDatas) {
        mySportRealData = sportRealDatas;
        BleLogger.log("Speed:" + sportRealDatas.getSpeed());
        tvSpeed.setText(String.format("%.2f", sportRealDatas.getSpeed()));
        // Distance is shown divided by 1000 with two decimals, so 1534 shows as 1.53.
        tvDis.setText(String.format("%.2f", (sportRealDatas.getDistance() / 1000)));
        tvTime.setText(format.format((long) (mySportRealData.getUseTime() * 1000)));

        // The first event after a start closes the location wait dialog; setting the field to null
        // marks it as handled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        // "start" takes the same path as a tap, GPS check included; "stop" takes the long-press
        // path and so saves the record.
        if (str.equals("start")) {
            onClick(tvRun);
            BleLogger.log("state:" + str);
        }
        if (str.equals("stop")) {
            onLongClick(tvRun);
            BleLogger.log("stop:" + str);
        }

    }

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle(R.string.progress_dialog_location);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads at most 40 running services and compares each class name with the given name;
        // returns false when none are listed.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}
