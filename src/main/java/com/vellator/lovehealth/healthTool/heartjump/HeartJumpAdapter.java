/*
 * Shows heart-rate points in a RecyclerView, one item_heart_jump row per point. refresh copies the
 * given points into the adapter's own list and redraws all rows. Later changes to the caller's
 * list therefore do not show until the next refresh.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one heart-rate series in HeartJumpDataListFragment: the time of day and the rate.
 */
public class HeartJumpAdapter extends RecyclerView.Adapter<HeartJumpAdapter.Holder> {

    private final Context mContext;
    /**
     * The adapter owns this copy of the rows, and only refresh changes it.
     */
    private final List<HeartJumpEntity> mList = new ArrayList<>();

    public HeartJumpAdapter(Context context) {
        mContext = context;
    }

    public void refresh(List<HeartJumpEntity> list) {
        mList.clear();
        // A null list clears the rows instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        // Redraws everything, because the whole list is replaced at once.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_heart_jump, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HeartJumpEntity entity = mList.get(position);
        holder.tvTime.setText(entity.date);
        // The count string is followed directly by the heart_rate_unit text. For example, count
        // "72" shows as "72" plus the unit.
        holder.tvCount.setText(entity.count + mContext.getString(R.string.heart_rate_unit));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding a row does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvCount;

        Holder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
