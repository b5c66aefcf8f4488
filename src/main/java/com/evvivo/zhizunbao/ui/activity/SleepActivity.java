/*
 * Builds last night's sleep summary from stored band records. initParams gathers the first cached
 * user's records from yesterday 18:00 and from today before 12:00. It keeps those whose step field
 * holds a sleep code and turns them into points for SleepRoundView plus per-stage minute totals.
 * The toolbar menu's share item hands the toolbar to AppUpdateUtil.shareView.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.ui.widget.SleepRoundView;
import com.evvivo.zhizunbao.util.AppUpdateUtil;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.BraceletData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 睡眠界面：昨天 18:00 到今天 12:00 的 10 分钟记录中，sportStep 为 17-20 的是睡眠
 * （17/18 清醒，19 浅睡，20 深睡）
 */
public class SleepActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.SleepRoundView)
    SleepRoundView mSleepRoundView;
    @BindView(R.id.tv_deep_time)
    TextView tv_deep_time;
    @BindView(R.id.tv_light_time)
    TextView tv_light_time;
    @BindView(R.id.tv_wake_time)
    TextView tv_wake_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
    }

    @Override
    public void initTitleBar() {
        toolbar.setTitle(R.string.frag_home_sleep);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.black_img));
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
    public void initParams() {
        String uid = UserDataStore.cachedUsers.get(0).getUID();
        DateTime today = new DateTime();
        List<BraceletData> slots = new ArrayList<>();
        // 昨天 18:00 以后和今天 12:00 以前
        for (BraceletData data : BraceletDataStore.instance.find(today.minusDays(1).toString("yyyyMMdd"), uid)) {
            // Characters 8-12 of lastSyncTime are read as HHmm; fixed-width digit strings compare
            // like numbers, so "2230" >= "1800" keeps a 22:30 record and "1730" drops it.
            if (data.getLastSyncTime().substring(8, 12).compareTo("1800") >= 0) slots.add(data);
        }
        for (BraceletData data : BraceletDataStore.instance.find(today.toString("yyyyMMdd"), uid)) {
            // Today's "0950" is kept and "1200" is not, so the window ends just before noon.
            if (data.getLastSyncTime().substring(8, 12).compareTo("1200") < 0) slots.add(data);
        }
        List<SleepRoundView.SleepData> list = new ArrayList<>();
        int deep = 0, light = 0, wake = 0;
        for (BraceletData data : slots) {
            int type = data.getSportStep();
            // Here the step field carries the sleep code; values outside 17-20 are not sleep and
            // are skipped.
            if (type < 17 || type > 20) continue;
            int h = Integer.parseInt(data.getLastSyncTime().substring(8, 10));
            int min = Integer.parseInt(data.getLastSyncTime().substring(10, 12));
            // SleepRoundView writes midnight as hour 24
            if (h == 0) h = 24;
            // The first argument packs hour and minute into one number, e.g. 23:40 gives 2340 and
            // 00:30 gives 2430, so past-midnight points get larger keys than evening ones.
            list.add(new SleepRoundView.SleepData(h * 100 + min, h, min, type));
            // Each kept record adds 10 minutes to its stage; codes 17 and 18 both count as awake.
            if (type == 20) deep += 10;
            else if (type == 19) light += 10;
            else wake += 10;
        }
        tv_deep_time.setText(format(deep));
        tv_light_time.setText(format(light));
        tv_wake_time.setText(format(wake));
        // The total passed to the view is the sum of the three stages, formatted the same way.
        mSleepRoundView.setSleepData(list, format(deep + light + wake));
    }

    private static String format(int minutes) {
        // Integer division and remainder split the minutes, e.g. 95 gives "1h35min" and 0 gives
        // "0h0min".
        return minutes / 60 + "h" + minutes % 60 + "min";
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            AppUpdateUtil.shareView(this, toolbar);
        }
        // Returns true for every item, so all menu clicks count as handled.
        return true;
    }
}
