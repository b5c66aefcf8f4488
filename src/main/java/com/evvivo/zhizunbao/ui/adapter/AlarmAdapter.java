/*
 * Shows a list of Alarm entries as rows with time, repeat days and an on/off switch. Row taps,
 * switch taps, drag moves and swipe removals are forwarded to an AlarmActionListener. The adapter
 * reorders its own list on a move but leaves removal to the listener's onRemove. Each
 * AlarmViewHolder keeps the listener it was given when it was created, so setActionListener has to
 * be called before rows are created for their clicks to arrive.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivo.zhizunbao.R;
import com.vise.baseble.model.Alarm;

import java.util.Collections;
import java.util.List;

public final class AlarmAdapter extends RecyclerView.Adapter implements OnItemActionListener {
    /**
     * Held by reference, so the swaps in onMove also reorder the list object the caller passed in.
     */
    private List<Alarm> alarms;

    private Context context;
    private AlarmActionListener actionListener;

    /**
     * Receives row taps (onItemClick), switch taps (onSthClick) and removal requests (onRemove),
     * each with the adapter position.
     */
    public interface AlarmActionListener {
        void onItemClick(View view, int position);

        void onRemove(int position);

        void onSthClick(View view, int position);
    }

    public AlarmAdapter(Context context, List<Alarm> alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlarmViewHolder temp = (AlarmViewHolder) holder;
        Alarm alarm = alarms.get(position);
        temp.nameText.setText(alarm.getName());
        temp.nameText.setText("");
        temp.timeText.setText(alarm.getTime());
        String days = "";
        String dayMask = alarm.getDays();
        // The mask holds seven flags read right to left from Monday: index 6 is Monday and index 0
        // is Sunday, so "0000011" lists Monday and Tuesday. It must be at least seven characters
        // long.
        if (dayMask.substring(6, 7).equals("1"))
            days += context.getString(R.string.activity_alarm_monday) + " ";

        if (dayMask.substring(5, 6).equals("1"))
            days += context.getString(R.string.activity_alarm_tuesday) + " ";

        if (dayMask.substring(4, 5).equals("1"))
            days += context.getString(R.string.activity_alarm_wednesday) + " ";

        if (dayMask.substring(3, 4).equals("1"))
            days += context.getString(R.string.activity_alarm_thursday) + " ";

        if (dayMask.substring(2, 3).equals("1"))
            days += context.getString(R.string.activity_alarm_friday) + " ";

        if (dayMask.substring(1, 2).equals("1"))
            days += context.getString(R.string.activity_alarm_saturday) + " ";

        if (dayMask.substring(0, 1).equals("1"))
            days += context.getString(R.string.activity_alarm_sunday);

        temp.repeatText.setText(days);
        // The switch is checked only when the on value is 1; any other value leaves it off.
        if (alarm.getOn() == 1)
            temp.switchView.setChecked(true);
        else
            temp.switchView.setChecked(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_alarm_list, parent, false);
        return new AlarmViewHolder(view, actionListener);
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // Swaps the two entries and reports the move; returning true tells the caller the move was
        // accepted.
        Collections.swap(alarms, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemRemove(int position) {
        actionListener.onRemove(position);
    }

    public void setActionListener(AlarmActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only the reference is replaced; the caller has to notify the adapter for the rows to change.
     */
    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public final class AlarmViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, ItemHighlightable {
        public TextView nameText;
        public TextView timeText;
        public TextView repeatText;
        public RelativeLayout contentLayout;
        public SwitchCompat switchView;
        private AlarmActionListener listener;

        /**
         * Taps on the content area and on the switch both go to onClick, which tells them apart by
         * view id.
         */
        public AlarmViewHolder(View itemView, AlarmActionListener listener) {
            super(itemView);
            this.listener = listener;
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            repeatText = (TextView) itemView.findViewById(R.id.tv_repeat);
            switchView = (SwitchCompat) itemView.findViewById(R.id.sth);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            contentLayout.setOnClickListener(this);
            switchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener from creation time, taps are ignored.
            if (listener != null)
                switch (v.getId()) {
                    case R.id.content:
                        listener.onItemClick(v, getPosition());
                        break;
                    case R.id.sth:
                        listener.onSthClick(v, getPosition());
                        break;
                }
        }

        @Override
        public void highlight() {
            // Light gray marks the highlighted row; unhighlight sets colour 0, which is fully
            // transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void unhighlight() {
            itemView.setBackgroundColor(0);
        }
    }
}
