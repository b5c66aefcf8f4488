/*
 * Hosts the app's four bottom tabs and acts as the hub between the phone and a Bluetooth band.
 * Tapping a tab swaps one reused fragment into a shared container. The toolbar arrows, segment
 * tabs and right-hand icon only broadcast intents that the record and home fragments react to. On
 * startup it connects to the band address stored in the first cached user, and connection events
 * from EventBus start or cancel the signal and ten-minute timers and schedule a reconnect one
 * second after a drop. Raw band packets, also delivered through EventBus, are dispatched by their
 * leading bytes to time and profile setup, data sync, camera, alarm, music and location-SMS
 * actions, while sync progress is shown by a separate receiver listening on the dialog action this
 * class broadcasts.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.bean.CheckVersion;
import com.evvivo.zhizunbao.net.BaseCallBack;
import com.evvivo.zhizunbao.net.HttpApi;
import com.evvivo.zhizunbao.service.NeNotificationService;
import com.evvivo.zhizunbao.service.SyncDataService;
import com.evvivo.zhizunbao.ui.fragment.HomeFragment;
import com.evvivo.zhizunbao.ui.fragment.MyFragment;
import com.evvivo.zhizunbao.ui.fragment.RecordFragment;
import com.evvivo.zhizunbao.ui.fragment.SettingsFragment;
import com.evvivo.zhizunbao.ui.widget.BottomNavigationViewEx;
import com.evvivo.zhizunbao.util.ActivityRegistry;
import com.evvivo.zhizunbao.util.AppUpdateUtil;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.vise.baseble.BleManager;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.callback.ScanCallback;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.BleDevice;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.model.ConnectEvent;
import com.vise.baseble.utils.BleLogger;
import com.vise.baseble.utils.BluetoothUtils;
import com.vise.baseble.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 首页
 */

public class MainActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Counts taps on the right-hand home icon; its value modulo 3 picks which of three home pages
     * is requested, and every tab except record resets it to 0.
     */
    int position = 0;
    @BindView(R.id.bnve)
    BottomNavigationViewEx bnve;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linear_data)
    LinearLayout linear_data;
    @BindView(R.id.linear_date)
    LinearLayout linear_date;
    @BindView(R.id.bt_right)
    AppCompatImageView bt_right;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    @BindView(R.id.img_signal)
    AppCompatImageView img_signal;
    @BindView(R.id.img_bt_right)
    AppCompatImageView img_bt_right;
    @BindView(R.id.img_home)
    AppCompatImageView img_home;
    @BindView(R.id.img_record)
    AppCompatImageView img_record;
    @BindView(R.id.img_settings)
    AppCompatImageView img_settings;
    @BindView(R.id.img_my)
    AppCompatImageView img_my;
    /**
     * Band address read from the first cached user; null means no band is bound and no connection
     * is attempted.
     */
    String mac = null;
    /**
     * Fragments are created on the first tap and kept, so switching back to a tab reuses the same
     * instance; playFragment holds the settings tab.
     */
    private Fragment homeFragment, playFragment, recordFragment, meFragment;
    /**
     * The day shown in the date bar; the arrows move it one day per tap and reSetDate puts it back
     * to now.
     */
    private DateTime dateTime;
    /**
     * timer holds the ten-minute schedule and Risstimer the ten-second signal poll; each is null
     * when not running, which is what bleConnect tests before starting them.
     */
    private Timer timer, Risstimer;
    /**
     * Fixed as yyyyMMdd when the activity is created and compared with dateTime to stop the
     * forward arrow at that day.
     */
    private String today;
    private int index = 0;
    /**
     * 第一次按返回键的时间
     */
    private long mLastOnKeyBackTime = 0L;
    /**
     * Shared with SyncDialogReceiver, which shows or dismisses it when dialog broadcasts arrive.
     */
    private ProgressDialog progressDialog;
    private SyncDialogReceiver syncDialogReceiver;

    /**
     * Because super is not called, the activity writes no instance state, fragment state included,
     * into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Day of month and hour at which the last sync request was built; a sync packet carrying the
     * same values in bytes 4 and 5 closes the sync dialog.
     */
    private int syncStopDay, syncStopHour;
    /**
     * Set to the newest instance in onCreate, giving static access to this activity.
     */
    public static MainActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Instance = this;
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
        dateTime = new DateTime();
        // Only the date part is kept, in the same yyyyMMdd layout the arrow handlers produce, so a
        // plain string compare detects today.
        today = dateTime.toString("yyyyMMdd");
        // BleManager is set up before any connect call below.
        BleManager.getInstance().init(this);
        // When Bluetooth is off the code only asks to turn it on and makes no connect attempt in
        // this call.
        if (!BluetoothUtils.isBluetoothEnabled(this)) {
            BluetoothUtils.enableBluetooth(this);
        } else {
            // Assumes the cached user list has at least one entry; get(0) throws on an empty list.
            mac = UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
            if (mac != null) {
                // No second connect is issued while a connection already exists.
                if (!BleMessenger.isConnected()) {
                    BleMessenger.messenger.connect(mac);
                }
            }
        }
        registerbluetoothReceiver();
        progressDialog = new ProgressDialog(this);
        // The receiver owns the dialog; sync() and the sync-end packet only broadcast this action
        // with an isShow extra.
        syncDialogReceiver = new SyncDialogReceiver(progressDialog);
        registerReceiver(syncDialogReceiver, new IntentFilter("com.lingyue.activity.dialog"));
        // The server gets the installed version code and the stored uid, or an empty string when
        // no uid is saved.
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUpdateUtil.getVersionCode(mContext) + "");
        params.put("uid", PreferenceUtils.getString("uid", ""));
        HttpApi.checkVersion(mContext, params, new BaseCallBack() {
            @Override
            public void onSuc(String data) {
                try {
                    // A parse failure, a missing field or a non-numeric version code all land in
                    // the empty catch below, so no dialog appears.
                    final CheckVersion checkVersion = com.alibaba.fastjson.JSONObject.parseObject(data, CheckVersion.class);
                    if (checkVersion.getResult_code() == Config.SUCCESS_CODE) {
                        String version = checkVersion.getLatest_version_code();
                        String url = checkVersion.getUpdate_url_android();
                        String version_name = checkVersion.getVersion_name();
                        String Desc = checkVersion.getDescription();
                        // Example: server code 12 against installed 11 shows the dialog, while 11
                        // or lower shows nothing; the force-update threshold is passed through
                        // unchanged.
                        if (Integer.valueOf(version) > AppUpdateUtil.getVersionCode(mContext)) {
                            AppUpdateUtil.showUpdateDialog(MainActivity.this, version_name, Desc, checkVersion.getForce_update_version_below(), url);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the prompt returns each time the activity comes back while push
        // is on and listener access is still off; the setting is a string and anything but "true"
        // in any case counts as off.
        if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
            if (!NeNotificationService.isServiceEnabled()) {
                // The positive button opens the system notification-listener settings screen;
                // cancel just closes the dialog.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.activity_notif_open_permission)
                        .positiveColor(getResources().getColor(R.color.green))
                        .negativeColor(getResources().getColor(R.color.green))
                        .positiveText(R.string.sure)
                        .negativeText(android.R.string.cancel).onPositive((dialog, which) ->
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")))
                        .show();
            }
        }
    }

    private void TimerGetLiveData() {
        // First delay and period are both 600000 ms, ten minutes, so the first run comes a full
        // period after scheduling, not immediately.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 600000L, 600000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results to the share SDK so share flows started from this activity receive their
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void initParams() {
        super.initParams();
        // The home icon starts selected and the home fragment fills the container, matching
        // position 0.
        img_home.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.homebtn_img_selector));
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.hold_fragment, homeFragment).commit();
    }

    @Override
    @OnClick({R.id.bt_left, R.id.bt_right, R.id.linear_home, R.id.linear_record, R.id.linear_settings, R.id.linear_my})
    public void onClick(View v) {
        super.onClick(v);
        // ts stays null for the two arrow buttons; it is created and committed only for the four
        // tab buttons, guarded by the same test here and at the end.
        FragmentTransaction ts = null;
        if (v.getId() != R.id.bt_left && v.getId() != R.id.bt_right) {
            ts = getSupportFragmentManager().beginTransaction();
            ts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            // All four tab icons are reset to their plain drawables first, then the chosen case
            // sets its own selector drawable, so exactly one looks selected.
            img_home.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.homebtn_img));
            img_record.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.recordbtn_img));
            img_settings.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.settingsbtn_img));
            img_my.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.mybtn_img));
        }
        switch (v.getId()) {
            case R.id.linear_home:
                // Leaving for this tab resets the date bar to today and the home icon to its first
                // image with position 0, so the next icon tap starts again from the first page.
                reSetDate();
                showSegmentTabLayout(true);
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sport_img));
                position = 0;
                toolbar.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                img_home.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.homebtn_img_selector));
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                // replace swaps out whatever fragment is showing; the kept reference lets the same
                // instance come back later.
                ts.replace(R.id.hold_fragment, homeFragment);
                break;
            case R.id.linear_record:
                // The record tab always returns to the first segment (week), shows the date row
                // again (the other tabs hide it) and swaps the toolbar for the date bar.
                stl.setCurrentTab(0);
                // A tap on the shown record tab keeps its fragment: tell its charts too.
                sendBroadcast(new Intent("com.lingyue.fragment.recordfragment").putExtra("date", "week"));
                linear_date.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                linear_data.setVisibility(View.VISIBLE);
                img_record.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.recordbtn_img_selector));
                if (recordFragment == null) {
                    recordFragment = new RecordFragment();
                }
                ts.replace(R.id.hold_fragment, recordFragment);
                break;
            case R.id.linear_settings:
                showSegmentTabLayout(true);
                reSetDate();
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sport_img));
                position = 0;
                toolbar.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                img_settings.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.settingsbtn_img_selector));
                if (playFragment == null) {
                    playFragment = new SettingsFragment();
                }
                ts.replace(R.id.hold_fragment, playFragment);
                break;
            case R.id.linear_my:
                showSegmentTabLayout(true);
                reSetDate();
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sport_img));
                position = 0;
                toolbar.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                img_my.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.mybtn_img_selector));
                if (meFragment == null) {
                    meFragment = new MyFragment();
                }
                ts.replace(R.id.hold_fragment, meFragment);
                break;
            case R.id.bt_left:
                // Going back a day always leaves a later day to move to, so the right arrow is
                // enabled again.
                bt_right.setClickable(true);
                dateTime = dateTime.minusDays(1);
                // The eight characters of yyyyMMdd are cut at 0-4, 4-6 and 6-8 to show yyyy/MM/dd.
                String current = dateTime.toString("yyyyMMdd").substring(0, 8);
                tv_date.setText(current.substring(0, 4) + "/" + current.substring(4, 6) + "/" + current.substring(6, 8));
                // Only the direction string is sent; the date label itself is kept by this
                // activity.
                Intent leftIntent = new Intent("com.lingyue.fragment.recordfragment");
                leftIntent.putExtra("date", "minusDays");
                sendBroadcast(leftIntent);
                break;
            case R.id.bt_right:
                dateTime = dateTime.plusDays(1);
                String current1 = dateTime.toString("yyyyMMdd").substring(0, 8);
                Intent rightIntent = new Intent("com.lingyue.fragment.recordfragment");
                rightIntent.putExtra("date", "plusDays");
                sendBroadcast(rightIntent);
                // Reaching the creation-day string switches the label to the today text and
                // disables the arrow, so the shown date cannot pass that day.
                if (today.equals(current1)) {
                    bt_right.setClickable(false);
                    tv_date.setText(getString(R.string.frag_home_today));
                } else {
                    tv_date.setText(current1.substring(0, 4) + "/" + current1.substring(4, 6) + "/" + current1.substring(6, 8));
                }
                break;
        }
        if (v.getId() != R.id.bt_left && v.getId() != R.id.bt_right) {
            ts.commit();
        }
    }

    /**
     * Called by the home, settings and my tabs: the date goes back to now, and the forward arrow
     * is disabled since there is no later day.
     */
    private void reSetDate() {
        dateTime = new DateTime();
        tv_date.setText(getString(R.string.frag_home_today));
        bt_right.setClickable(false);
    }

    /**
     * true shows the week/month/year segments and hides the date row; false does the opposite.
     */
    final void showSegmentTabLayout(boolean show) {
        if (show) {
            stl.setVisibility(View.VISIBLE);
            linear_date.setVisibility(View.GONE);
        } else {
            stl.setVisibility(View.GONE);
            linear_date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The navigation icon doubles as the signal indicator and starts at the empty signal0
        // image.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.signal0));
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this);
        // The forward arrow starts disabled because the date starts at today.
        bt_right.setClickable(false);
        // Segment index 0, 1 and 2 map to week, month and year, and the same words go out as the
        // date extra to the record fragment.
        String[] tab = {mContext.getString(R.string.week), mContext.getString(R.string.month), mContext.getString(R.string.year)};
        stl.setTabData(tab);
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                    intent.putExtra("date", "week");
                    sendBroadcast(intent);
                }
                if (position == 1) {
                    Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                    intent.putExtra("date", "month");
                    sendBroadcast(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent("com.lingyue.fragment.recordfragment");
                    intent.putExtra("date", "year");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        img_bt_right.setOnClickListener(v -> {
            // Example: from 0, three taps give 1, 2 and 3, requesting page2, page3 and page1 with
            // the hr, oxygen and sport images, so the icon always shows the page just requested.
            position++;
            if (position % 3 == 0) {
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.sport_img));
                Intent intent = new Intent("com.evvivo.zhizunbao.fragment.homefragment");
                intent.putExtra("date", "page1");
                sendBroadcast(intent);
            }
            if (position % 3 == 1) {
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hr));
                Intent intent = new Intent("com.evvivo.zhizunbao.fragment.homefragment");
                intent.putExtra("date", "page2");
                sendBroadcast(intent);
            }
            if (position % 3 == 2) {
                img_bt_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.oxygen_img));
                Intent intent = new Intent("com.evvivo.zhizunbao.fragment.homefragment");
                intent.putExtra("date", "page3");
                sendBroadcast(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasBack = false;
        // The first back press goes to doExit and the method returns false; held-key repeats and
        // other keys take the else branch to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doExit();
        } else {
            hasBack = super.onKeyDown(keyCode, event);
        }
        return hasBack;
    }

    private void doExit() {
        // Since mLastOnKeyBackTime starts at 0, the first press always gives a huge difference and
        // only shows the toast; a second press within 2000 ms, say 1500 ms later, finishes all
        // registered activities.
        long mNowTime = System.currentTimeMillis();
        //比较两次按键时间差
        long diffTime = mNowTime - mLastOnKeyBackTime;
        //对当前时间赋值给上一次事件
        mLastOnKeyBackTime = mNowTime;
        //如果时间差大于2秒则认定不是执行退出操作
        if (diffTime > 2000) {
            Toast.makeText(MainActivity.this, R.string.base_quit_toast_msg, Toast.LENGTH_SHORT).show();
        } else {
            //如果间隔在2秒内，则关闭所有Activity
            ActivityRegistry.finishAll(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in turn the band link, the event subscription, pending HTTP calls tagged with
        // this context, both timers, and the two receivers registered in onCreate.
        BleMessenger.disconnect();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(mContext);
        BleLogger.log("destroy");
        calcelTimer();
        unregisterbluetoothReceiver();
        unregisterReceiver(syncDialogReceiver);
    }

    /**
     * Each timer is cancelled and nulled only if set, so repeated calls do nothing extra, and the
     * nulls let bleConnect start fresh timers after a reconnect.
     */
    private void calcelTimer() {
        if (null != Risstimer) {
            Risstimer.cancel();
            Risstimer = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(ConnectEvent connState) {
        // ThreadMode.MAIN delivers this on the main thread, so the icons can be changed directly.
        int bleConnectionState = connState.getState();
        if (bleConnectionState == ConnectEvent.State.CONNECTED) {
            // On connect the band is told to stream data and given the alarms kept by
            // AlarmActivity before the timers start.
            BleMessenger.messenger.startDataStream();
            BleMessenger.messenger.setAlarms(AlarmActivity.kept(this));
            // The null checks keep repeated CONNECTED events from stacking extra timers.
            if (Risstimer == null)
                DeviceRssi();
            if (timer == null) {
                //每10分钟向手环请求一次实时数据
                TimerGetLiveData();
            }
        }
        if (bleConnectionState == ConnectEvent.State.DISCONNECTED) {
            // A drop and a failed attempt are handled alike: disconnect, stop both timers, show no
            // signal, then retry after 1000 ms; each such event schedules one more retry.
            BleMessenger.disconnect();
            calcelTimer();
            img_signal.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.signal0));
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.signal0));
            // The Handler binds to the looper of the thread it is made on, here the main thread.
            new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectAgain();
                        }
                    }
                    , 1000);
        }
        if (bleConnectionState == ConnectEvent.State.CONNECT_FAILED) {
            img_signal.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.signal0));
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.signal0));
            BleMessenger.disconnect();
            calcelTimer();
            new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectAgain();
                        }
                    }
                    , 1000);
        }
    }

    final void connectAgain() {
        // The retry is skipped when Bluetooth is off or no address is stored; the address is read
        // again each time, so a newly bound band is used.
        if (BluetoothUtils.isBluetoothEnabled(this)) {
            mac = UserDataStore.cachedUsers.get(0).getSP_KEY_DEVICE_ADDRESS();
            if (mac != null) {
                BleMessenger.messenger.connect(mac);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getByte(byte[] rawData) {
        if (rawData[0] == (byte) 0x02 && rawData[1] == (byte) 0x03) {
            // Builds the phone's local time in the band's layout: year minus 2000 and a 1-based
            // month.
            Calendar cal = Calendar.getInstance();
            int date = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int month = cal.get(Calendar.MONTH) + 1;
            int minutes = cal.get(Calendar.MINUTE);
            int seconds = cal.get(Calendar.SECOND);
            int year = cal.get(Calendar.YEAR) - 2000;
            // Calendar counts Sunday as 1 and Monday as 2, so subtracting 2 gives Monday 0 through
            // Saturday 5 and Sunday -1, which is moved to 6.
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 2;
            if (day_of_week == -1) {
                day_of_week = 6;
            }
            // Seconds are not compared; only when year, month, day, hour and minute in bytes 2 to
            // 6 all match is the clock left alone and the user profile sent instead. Example: band
            // minute 14 against phone minute 15 resets the band clock.
            if (year != rawData[2] || month != rawData[3] || date != rawData[4] || hour != rawData[5] || minutes != rawData[6]) {
                BleMessenger.messenger.setDeviceTime(year, month, date, hour, minutes, seconds, day_of_week);
            } else {
                setUserInfo();
            }
        }
        if (rawData[0] == (byte) 0x03 && rawData[1] == (byte) 0x01) {
            setUserInfo();
        }
        if (rawData[0] == (byte) 0x03 && rawData[1] == (byte) 0x10) {
            // Each setting is 0 for the default case, meaning metric unit, default profile or
            // default hand, and 1 otherwise.
            int UserUnit = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getUNIT_IS_METRIC()) ? 0 : 1;
            int UserProfile = AppUpdateUtil.isDefaultProfile(this) ? 0 : 1;
            int Hand = AppUpdateUtil.isDefaultHand(this) ? 0 : 1;
            BleMessenger.messenger.setDeviceSettings(UserUnit, UserProfile, Hand);
        }
        if (rawData[0] == (byte) 0x03 && rawData[1] == (byte) 0x11) {
            BleMessenger.messenger.requestDeviceInfo();
        }

        //实时数据返回
        if (rawData[0] == (byte) 0x02 && rawData[1] == (byte) 0x07) {
            ((HomeFragment) homeFragment).handleBandData(rawData);
            // Every live-data packet also builds and sends a new sync request for the hours not
            // yet stored.
            sync();
        }
        if (rawData[0] == (byte) 0x02 && rawData[1] == (byte) 0x08) {
            // A match with the day and hour stored by sync(), the last hour it requested, closes
            // the dialog.
            if (syncStopDay == rawData[4] && syncStopHour == rawData[5]) {
                BleLogger.log("同步结束");
                Intent intent = new Intent("com.lingyue.activity.dialog");
                intent.putExtra("isShow", "dismiss");
                sendBroadcast(intent);
            }
            // Every sync packet, the last one included, is passed to SyncDataService in the data
            // extra.
            Intent intent = new Intent(mContext, SyncDataService.class);
            intent.putExtra("data", rawData);
            mContext.startService(intent);
        }

        //拍照启动取景器
        if (rawData[0] == (byte) 0x07 && rawData[2] == (byte) 0x07) {
            Intent intent = new Intent(MainActivity.this, CameraActivity.class);
            startActivity(intent);
        }

        //开启手机报警
        if (rawData[0] == (byte) 0x07 && rawData[1] == (byte) 0x02) {
            // isPlaying blocks a second alarm while one runs; the flag is cleared only when
            // startAlarm returns.
            if (!isPlaying) {
                isPlaying = true;
                new Thread() {
                    @Override
                    public void run() {
                        // 900000 ms is 15 minutes; the sleep inside startAlarm runs on this new
                        // thread, not the main thread.
                        startAlarm(900000);
                    }

                }.start();
            }
        }

        //音乐控制返回
        if (rawData[0] == (byte) 0x07 && rawData[1] == (byte) 0x01 && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getCONTROL_MUSIC())) {
            // This branch runs only while the user's music-control setting parses as true; byte-2
            // values other than the four below are ignored.
            if (rawData[2] == (byte) 0x01) {//播放
                controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);
            }
            if (rawData[2] == (byte) 0x02) {//暂停
                controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);
            }
            if (rawData[2] == (byte) 0x04) {//上一首
                controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
            if (rawData[2] == (byte) 0x05) {//下一首
                controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        }
        //手环请求发送位置短信
        if (rawData[0] == (byte) 0x07 && rawData[1] == (byte) 0x03) {
            // An empty contact skips the lookup; the stored contact must not be null.
            final String contact = UserDataStore.cachedUsers.get(0).getUSER_CONTACT();
            if (contact.length() != 0) {
                // A new one-shot client is made per request and destroyed inside its own listener
                // after the first callback.
                final AMapLocationClient  mLocationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                if (aMapLocation != null) {
                                    // The message is the address followed by "(latitude,longitude
                                    // )".
                                    sendMsg(aMapLocation.getAddress() + "(" + aMapLocation.getLatitude()
                                            + "," + aMapLocation.getLongitude() + " )", contact);
                                }
                                mLocationClient.onDestroy();
                            }
                        }
                );
                // These options are set after the listener but before setLocationOption and
                // startLocation, so they apply to this request.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setNeedAddress(true);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        }
    }

    private void setUserInfo() {
        // Height, weight and sex are stored as strings and must parse as integers; a blank or
        // non-numeric value throws NumberFormatException here.
        int height = Integer.parseInt(UserDataStore.cachedUsers.get(0).getUSER_INFO_HEIGHT());
        int weight = Integer.parseInt(UserDataStore.cachedUsers.get(0).getUSER_INFO_WEIGHT());
        int gender = Integer.parseInt(UserDataStore.cachedUsers.get(0).getUSER_INFO_SEX());
        BleMessenger.messenger.setUserProfile(height, weight, gender);
    }

    final void sendMsg(String content, String phoneNumber) {

        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // With request code 0 and flags 0, later calls get back the same PendingIntent for an
        // equal intent.
        PendingIntent sentPI = PendingIntent.getBroadcast(MainActivity.this, 0, sentIntent, 0);
// register the Broadcast Receivers
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                // getResultCode holds the send result the system sets on this broadcast.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(_context, "发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(_context, "RESULT_ERROR_GENERIC_FAILURE", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(_context, "RESULT_ERROR_NO_SERVICE", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(_context, "RESULT_ERROR_NULL_PDU", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(_context, "RESULT_ERROR_RADIO_OFF", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);
        // A fresh pair of receivers is registered on every call of this method.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                Toast.makeText(_context, "DELIVERED_SMS_ACTION", Toast.LENGTH_SHORT).show();
            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));
        SmsManager smsManager = SmsManager.getDefault();// 如果短信没有超过70个字符则用一条信息发送
        // 否则将短信分为多条发送
        if (content.length() > 70) {
            // In the multipart path each part reports through the same sentPI and no delivery
            // intents are passed, so only single-part texts raise the delivered toast. Example: a
            // 100-character text goes multipart and a 60-character one goes single.
            ArrayList<String> msgs = smsManager.divideMessage(content);
            ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
            for (int i = 0; i < msgs.size(); i++) {
                sentPendingIntents.add(sentPI);
            }
            smsManager.sendMultipartTextMessage(phoneNumber, null, msgs, sentPendingIntents, null);
        } else {
            smsManager.sendTextMessage(phoneNumber, null, content, sentPI, deliverPI);
        }
    }

    final void call(String phone) {

        // The call is placed only when CALL_PHONE is already granted; otherwise the method does
        // nothing and asks for nothing.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * Builds the list of hour keys to request from the band. The window starts six days ago at
     * 0000, or at the stored last sync time when that is not earlier. Both are compared as
     * 12-digit yyyyMMddHHmm numbers, so the stored value must use the same layout.
     */
    private void sync() {
        BleLogger.log("uid" + UserDataStore.cachedUsers.get(0).getUID());
        BraceletData braceletData = BraceletDataStore.instance.newest(UserDataStore.cachedUsers.get(0).getUID());
        String syncStartTime;
        int i;
        // This local today hides the field of the same name.
        DateTime today = DateTime.now();
        syncStopDay = today.getDayOfMonth();
        syncStopHour = today.getHourOfDay();
        // Example: with now at hour 14 and no newer stored time, the window runs from 0000 six
        // days back, giving 6 × 24 + 15 = 159 hour keys.
        syncStartTime = today.minusDays(6).toString("yyyyMMdd") + "0000";
        if (braceletData != null) {
            String syncLastTime = braceletData.getLastSyncTime();
            // The stored time replaces the default only when it is not earlier, so a last sync
            // older than six days is ignored and the request never reaches further back.
            if (Long.parseLong(syncLastTime) >= Long.parseLong(syncStartTime)) {
                syncStartTime = syncLastTime;
            }
        }
        BleLogger.log("startTime" + syncStartTime);
        List<String> lists = new ArrayList<>();
        i = 0;
        // substring(2, 10) turns yyyyMMddHHmm into an eight-digit yyMMddHH number, the same layout
        // the loop builds from yyyyMMddHH, so minutes are dropped and the start hour itself is
        // included.
        int startHour = Integer.parseInt(syncStartTime.substring(2, 10));
        // Each pass takes the key of i hours ago and stops once it falls below startHour. Inserting
        // at index 0 stores the keys in reverse order of generation.
        while (startHour <= Integer.parseInt(today.minusHours(i).toString("yyyyMMddHH").substring(2, 10))) {
            lists.add(0, today.minusHours(i).toString("yyyyMMddHH").substring(2, 10));
            i++;
        }
        // The keys go out oldest first; a start time later than the current hour leaves the list
        // empty.
        BleMessenger.messenger.requestSyncHours(lists);
        int size = lists.size();
        BleLogger.log("size" + size);
        // The dialog is announced only when the user has not hidden it; more than 10 keys, as in
        // the 159-key case, also sends nodismiss with the count.
        if (!AppUpdateUtil.isSyncDialogHidden(MainActivity.this)) {
            Intent intent1 = new Intent("com.lingyue.activity.dialog");
            intent1.putExtra("isShow", "show");
            sendBroadcast(intent1);
            if (size > 10) {
                Intent intent2 = new Intent("com.lingyue.activity.dialog");
                intent2.putExtra("isShow", "nodismiss");
                intent2.putExtra("size", size);
                sendBroadcast(intent2);
            }
        }
    }

    /**
     * 媒体操作
     */
    private void controlMusic(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the receiving media app sees a complete press.
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchMediaKeyToAudioService(downEvent);
        dispatchMediaKeyToAudioService(KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP));
    }

    private void dispatchMediaKeyToAudioService(KeyEvent event) {
        // The service is fetched on each call; a null manager or any exception from the dispatch
        // just drops the key.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the share item acts; true is returned for every item, marking the click as handled.
        switch (item.getItemId()) {
            case R.id.share: {
                View v = findViewById(R.id.share);
                share(v);
                break;
            }
        }
        return true;
    }

    private void share(View view) {
        // The capture is the whole window, via the root view's drawing cache; a null cache skips
        // sharing.
        view = view.getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
           // Compression runs on a worker thread; PNG is lossless so the quality 100 has no
           // effect, and the bytes go to ShareActivity in the bytes extra.
           Thread save = new Thread() {
                @Override
                public void run() {
                    super.run();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] bytes = out.toByteArray();
                    Intent intent = new Intent(mContext, ShareActivity.class);
                    intent.putExtra("bytes", bytes);
                    startActivity(intent);
                }
            };
            save.start();
        }
    }


    /**
     * Created on the main thread, so handleMessage runs there and may change the toolbar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    int Ressi = msg.getData().getInt("Ressi");
                    // Later checks override earlier ones, so the smallest matching bound wins: 70
                    // gives signal4, 50 gives signal3, 25 gives signal1, over 95 gives signal0,
                    // and 81 to 95 leave the icon as it was.
                    if (Ressi <= 80) {
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.signal4));
                    }
                    if (Ressi <= 60) {
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.signal3));
                    }
                    if (Ressi <= 45) {
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.signal2));
                    }
                    if (Ressi <= 30) {
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.signal1));
                    }
                    if (Ressi > 95) {
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(mContext, R.drawable.signal0));
                    }
                    break;
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getRssi(Integer Ressi) {
        // ThreadMode.ASYNC runs this off the main thread, so the value is handed to the
        // main-thread handler in a Bundle rather than changing the UI here.
        Bundle bundle = new Bundle();
        bundle.putInt("Ressi", Ressi);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private boolean isPlaying = false;

    final void startAlarm(int duration) {
        // Plays the default ringtone once; a setup failure is only logged and the thread still
        // sleeps the full duration.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            player.setLooping(false);
            player.prepare();
            player.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Blocks the calling thread for duration ms, so callers must not run this on the main
            // thread.
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Playback is stopped only if still running; release and clearing the flag happen either
        // way.
        if (player.isPlaying()) {
            player.pause();
            player.stop();
            player.reset();
            BleLogger.log("stop");
        }
        player.release();
        isPlaying = false;
    }

    private void DeviceRssi() {
        Risstimer = new Timer();
        // First request goes out at once, then every 10000 ms, until calcelTimer cancels it.
        Risstimer.schedule(new TimerTask() {
            @Override
            public void run() {
                BleLogger.log("get");
                BleMessenger.messenger.deviceRssi();
            }
        }, 0, 10000);
    }

    private void registerbluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only adapter on/off state changes are watched, and the receiver just logs them.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    private void unregisterbluetoothReceiver() {
        // Pairs with registerbluetoothReceiver in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BleLogger.log(action);
            assert action != null;
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // 0 is used when the state extra is missing.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    BleLogger.log(String.valueOf(blueState));
                    break;
            }
        }
    };
    ScanCallback periodScanCallback = new ScanCallback() {
        @Override
        public void onDeviceFound(BleDevice device) {
        }

        @Override
        public void onScanFinish() {

        }

        @Override
        public void onScanTimeout() {

        }
    };
}
