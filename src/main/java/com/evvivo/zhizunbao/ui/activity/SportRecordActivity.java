/*
 * Shows the run history of the first cached user. initParams reads that user's run records from
 * BraceletDataStore, keeps the last 30 at most, turns each into a SportHis row of text and adds up
 * their distance. The total and the row count go into a header row, whose binding works out steps
 * and calories from the user's height, sex, weight and unit choice. SuspensionDecoration groups
 * the rows under year-month titles, and a tap opens SportDetailActivity with that row's values.
 * The adapter, the titles and the click handler all read mData, so its order must match the rows
 * on screen.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.base.UserDataStore;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.evvivo.zhizunbao.model.SportHis;
import com.evvivo.zhizunbao.model.SportStatistics;
import com.evvivo.zhizunbao.ui.adapter.HeaderFooterAdapter;
import com.evvivo.zhizunbao.ui.adapter.RecordListAdapter;
import com.evvivo.zhizunbao.ui.adapter.RecyclerViewHolder;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.ui.widget.SuspensionDecoration;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.RunRecord;
import com.vise.baseble.utils.BleLogger;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class SportRecordActivity extends BaseActivity implements RecordListAdapter.OnItemClickListener {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * Rows in the order the adapter shows them; onItemClick indexes into this list after taking
     * the header off the position.
     */
    private ArrayList<SportHis> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_his);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.frag_run_his);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.green), 112);
    }

    @Override
    public void initParams() {
        // Needs at least one cached user; the records are taken in the order findRecords returns
        // them.
        final ArrayList<RunRecord> records = BraceletDataStore.instance.findRecords(UserDataStore.cachedUsers.get(0).getUID());
        mData = new ArrayList<>();
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start times are always shown in GMT+8, whatever zone the device is in.
        fm.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // The duration is formatted in GMT so that no zone offset is added to it: 3725 seconds
        // shows as 01:02:05. Only the HH field carries hours, so a run of 24 hours or more shows
        // the hours modulo 24.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        int len = records.size();
        float disSum = 0;
        int sportSum;
        // Chooses which rows to show. With 45 records, sportSum is 30 and len becomes 15, so the
        // loop covers indices 15 to 44, the last 30. With 12 records it covers 0 to 11, and with
        // none the loop does not run.
        if (len > 30) {
            sportSum = 30;
            len -= sportSum;
        } else {
            sportSum = len;
            len = 0;
        }
        for (int i = len; i < len + sportSum; i++) {
            RunRecord r = records.get(i);
            SportHis his = new SportHis();
            float dis = r.getDistance();
            disSum += dis;
            // Distance keeps two decimals and a dot as separator, the same text that is later
            // passed to the detail screen.
            his.dis = Replace(String.format("%.2f", dis));
            his.time = fm.format(r.getStart());
            // r.getUseTime() is taken as seconds and turned into milliseconds for the formatter.
            his.useTime = format.format((long) (r.getUseTime() * 1000));
            his.speed = String.format("%.2f", r.getSpeed());
            mData.add(his);
        }

        // The header binding reads this total back with Float.parseFloat, which needs a dot;
        // Replace supplies it when the locale writes a comma.
        String dissum = Replace(String.format("%.2f", disSum));
        // Counts the rows shown, which is at most 30, not all stored records.
        String sum = String.valueOf(sportSum);
        final SportStatistics head = new SportStatistics(dissum, sum);
        RecordListAdapter adapter = new RecordListAdapter(this, mData);
        HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(adapter) {
            @Override
            protected void onBindHeaderHolder(RecyclerViewHolder holder, int headerPos, int layoutId, Object model) {
                SportStatistics statistics = (SportStatistics) model;
                float dis = Float.parseFloat(statistics.getDisSum());
                BleLogger.log("dissum:" + statistics.getDisSum() + "dis:" + dis);
                holder.setText(R.id.tv_sum, statistics.getSum());
                // The profile saved through UserInfoUploader; when a value is unset: 170 for height,
                // 0 (man) for sex, 120 for weight.
                int height = Integer.parseInt(Objects.toString(UserDataStore.cachedUsers.get(0).getUSER_INFO_HEIGHT(), "170"));
                float pl, st = 0.413F;
                int sex = Integer.parseInt(Objects.toString(UserDataStore.cachedUsers.get(0).getUSER_INFO_SEX(), "0"));
                if (sex == 0) {
                    st = 0.415f;
                }
                // Gives the stride in metres. For 170 cm and sex 0 it is 170 × 0.415 / 100 =
                // 0.7055 m, so 1000 m of distance gives 1417 steps once the result is cut to an
                // int.
                pl = height * st / 100;
                int step = (int) (dis / pl);
                int we = Integer.parseInt(Objects.toString(UserDataStore.cachedUsers.get(0).getUSER_INFO_WEIGHT(), "120"));
                DecimalFormat df = new DecimalFormat("0.00");
                // Any value other than "true", null included, parses to false and selects miles.
                boolean isKm = Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getUNIT_IS_METRIC());
                double ca = 0;
                if (isKm) {
                    holder.setText(R.id.tv_dis, df.format(dis / 1000));
                    holder.setText(R.id.tv_unit, getString(R.string.frag_run_dis) + "(" + getString(R.string.frag_run_km) + ")");
                    we -= 15;
                    // Calories per step. For 120 the weight drops to 105, giving 105 × 6.93 /
                    // 10000 + 0.005895 = 0.07866; the mile branch gives (264 − 30) × 0.315 / 1000
                    // + 0.00495, which is also 0.07866.
                    ca = we * 6.93 / 10000 + 5895d / 1000000;
                } else {
                    // 0.0006214 is miles per metre, so 1000 m shows as 0.62.
                    holder.setText(R.id.tv_dis, df.format(dis * 0.0006214));
                    holder.setText(R.id.tv_unit, getString(R.string.frag_run_dis) + "(" + getString(R.string.frag_run_mi) + ")");
                    ca = (we * 2.2 - 30) * 0.315 / 1000 + 4950d / 1000000;
                }
                // Multiplies the per-step figure by the step count: 1417 × 0.07866 shows as
                // 111.46.
                holder.setText(R.id.tv_cal, df.format(ca * step));
            }

        };
        // The header takes the first list position, so every row sits one position below its mData
        // index.
        mAdapter.setHeaderView(R.layout.item_sport_record_head, head);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        // Gets one title per row, in mData order; the header count lets the decoration line its
        // titles up with rows that come after the header.
        SuspensionDecoration decoration = new SuspensionDecoration(this, getTitle(mData)).setHeaderViewCount(mAdapter.getHeaderViewCount());
        rlv.addItemDecoration(decoration);
        rlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlv.setAdapter(mAdapter);
        adapter.setOnItemClickListener(this);

    }

    /**
     * Takes the first seven characters of each row's time text, which is the yyyy-MM part of the
     * yyyy-MM-dd HH:mm:ss pattern.
     */
    private List<String> getTitle(List<SportHis> mData) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            list.add(mData.get(i).time.substring(0, 7));
        }
        return list;

    }


    @Override
    public void onItemClick(View v, int position) {
        // The position given here counts the header row, so position 1 maps to mData index 0.
        position = position - 1;
        Intent intent = new Intent(this, SportDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("useTime", mData.get(position).useTime);
        b.putString("speed", mData.get(position).speed);
        b.putString("dis", mData.get(position).dis);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Changes every comma in the text to a dot. Text without a comma comes back unchanged.
     */
    private String Replace(String str) {
        if (str.indexOf(",")!=-1) {// locales with a decimal comma format numbers as 4000,00
            str=str.replace(",",".");
        }
        return str;
    }
}
