/*
 * Edits the band's alarm list. initParams loads it through kept and wires up the adapter and the
 * swipe helper. pickTime stores editing and the picked time in fields that onActivityResult later
 * reads to build the Alarm, so the two calls must pair up. Every change goes through save, which
 * stores alarms itself but sends the band whatever list it is given.
 */
package com.evvivo.zhizunbao.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.base.BaseActivity;
import com.evvivo.zhizunbao.ui.adapter.AlarmAdapter;
import com.evvivo.zhizunbao.ui.widget.CommonTopBar;
import com.evvivo.zhizunbao.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.model.Alarm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The alarms: a tap edits one, the switch turns it on or off, a swipe removes it. Adding or editing
 * picks the time, then the repeat days in WeekToChooseActivity. After each change the list is kept
 * (Gson, default preferences, "alarms") and sent to the band.
 */
public class AlarmActivity extends BaseActivity implements AlarmAdapter.AlarmActionListener {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.rlv)
    RecyclerView rlv;

    /**
     * The same list instance the adapter shows, so changing it and then notifying updates the
     * rows.
     */
    private List<Alarm> alarms;
    private AlarmAdapter adapter;
    /**
     * The alarm being edited (-1 while adding) and the time picked for it.
     */
    private int editing;
    /**
     * HH:mm text from the picker, carried across to onActivityResult.
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_alarm_title);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
        // Add passes -1, so pickTime starts from 08:00 with no days ticked.
        mCommonTopBar.setUpTextOption(getString(R.string.activity_alarm_add), v -> pickTime(-1));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_green), 112);
    }

    @Override
    public void initParams() {
        // kept returns a fresh list parsed from preferences; an empty store gives an empty list.
        alarms = kept(this);
        adapter = new AlarmAdapter(this, alarms);
        adapter.setActionListener(this);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(adapter);
        // A swipe either way removes the row through the adapter, which hands it to onRemove.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                adapter.onItemRemove(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(rlv);
    }

    /**
     * Picks the time of a new alarm (position -1) or of the one at position, then its repeat days.
     * The days go to WeekToChooseActivity as indices 0 (Monday) to 6 (Sunday): mask char 6 - index.
     */
    private void pickTime(final int position) {
        editing = position;
        // Reads the fixed slices 0-2 and 3-5, so stored times must be zero-padded HH:mm; for
        // example 07:30 gives hour 7 and minute 30.
        String old = position < 0 ? "08:00" : alarms.get(position).getTime();
        new TimePickerDialog(this, (view, hour, minute) -> {
            // Locale.US keeps ASCII digits, so hour 7 and minute 5 become 07:05 whatever the
            // device language.
            time = String.format(Locale.US, "%02d:%02d", hour, minute);
            ArrayList<Integer> weekList = new ArrayList<>();
            // The position check skips the loop for a new alarm, leaving weekList empty. For days
            // 1000001, chars 0 and 6 are set, giving indices 6 and 0, that is Sunday and Monday.
            for (int i = 0; position >= 0 && i < 7; i++) {
                if (alarms.get(position).getDays().charAt(6 - i) == '1') weekList.add(i);
            }
            Intent intent = new Intent(mContext, WeekToChooseActivity.class);
            intent.putIntegerArrayListExtra("weekList", weekList);
            // Request code 1 is not checked in onActivityResult, which treats any reply carrying
            // data as the repeat days.
            startActivityForResult(intent, 1);
        }, Integer.parseInt(old.substring(0, 2)), Integer.parseInt(old.substring(3, 5)), true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WeekToChooseActivity saves with result code 0 (RESULT_CANCELED), so only the extras tell
        // a save; leaving it with back brings none and drops the edit.
        if (data == null) return;
        // Rebuilds the mask, the reverse of pickTime: returned indices 0 and 2 set chars 6 and 4,
        // giving 0000101.
        char[] days = "0000000".toCharArray();
        for (int i : data.getIntegerArrayListExtra("setWeekList")) days[6 - i] = '1';
        // Every saved alarm gets the screen title as its name and is switched on (1), also when an
        // edit started from one that was off.
        Alarm alarm = new Alarm(getString(R.string.activity_alarm_title), time, new String(days), 1);
        if (editing < 0) alarms.add(alarm);
        else alarms.set(editing, alarm);
        adapter.notifyDataSetChanged();
        save(alarms);
    }

    @Override
    public void onItemClick(View view, int position) {
        pickTime(position);
    }

    @Override
    public void onSthClick(View view, int position) {
        Alarm alarm = alarms.get(position);
        // Replaced with a copy whose on value flips between 1 and 0; name, time and days stay.
        alarms.set(position, new Alarm(alarm.getName(), alarm.getTime(), alarm.getDays(), alarm.getOn() == 1 ? 0 : 1));
        save(alarms);
    }

    @Override
    public void onRemove(int position) {
        Alarm removed = alarms.remove(position);
        adapter.notifyItemRemoved(position);
        // The band keeps every slot it was sent: the last one, which the shorter list no longer
        // fills, is sent switched off.
        List<Alarm> slots = new ArrayList<>(alarms);
        // With three alarms, removing one sends the band the two left plus the removed one
        // switched off, so its third slot goes off; the stored list keeps two.
        slots.add(new Alarm(removed.getName(), removed.getTime(), removed.getDays(), 0));
        save(slots);
    }

    /** The kept alarms; MainActivity sends them to the band when it connects. */
    static List<Alarm> kept(Context context) {
        // A missing key falls back to [], so a first run gets an empty list. The TypeToken keeps
        // the element type, so Gson builds Alarm objects rather than maps.
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("alarms", "[]"),
                new TypeToken<List<Alarm>>() {
                }.getType());
    }

    /** Keeps the list and sends the band its alarm slots. */
    private void save(List<Alarm> slots) {
        // Stores alarms, not slots, so the switched-off extra from onRemove reaches only the band;
        // apply writes in the background.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("alarms", new Gson().toJson(alarms)).apply();
        BleMessenger.messenger.setAlarms(slots);
    }
}
