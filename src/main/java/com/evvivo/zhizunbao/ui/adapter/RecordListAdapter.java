/*
 * Feeds a list of SportHis records to a RecyclerView, one item_sport_record row each, and passes
 * row taps to an optional listener. The list is kept by reference, so whoever changes it must
 * notify the adapter. Rows show the record's string fields largely as they stand.
 */
package com.evvivo.zhizunbao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvivo.zhizunbao.R;
import com.evvivo.zhizunbao.model.SportHis;

import java.util.List;

/**
 * 运动记录列表：每行开始时间、距离（公里）、用时、速度。
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    Context mContext;
    List<SportHis> mData;
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        /**
         * adapterPosition 是 RecyclerView 里的位置，外面包了 HeaderFooterAdapter 时包括头部行。
         */
        void onItemClick(View v, int adapterPosition);
    }

    public RecordListAdapter(Context context, List<SportHis> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = RecyclerViewHolder.create(mContext, parent, R.layout.item_sport_record);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // right after inserts or removals; it is RecyclerView.NO_POSITION while an
                    // update is pending.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        SportHis his = mData.get(position);
        holder.setText(R.id.tv_record_time, his.time);
        // dis 是米，显示成公里
        holder.setText(R.id.tv_record_dis, String.format("%.2f", Float.parseFloat(his.dis) / 1000) + mContext.getString(R.string.frag_run_km));
        holder.setText(R.id.tv_record_use_time, his.useTime);
        holder.setText(R.id.tv_record_speed, his.speed + "m/s");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
