/*
 * Shows search-history strings in a RecyclerView in the reverse of the given order, so the last
 * entry of the input list becomes row 0. Each row reports taps on its delete icon and on the row
 * itself to the listeners set through the two setters, passing the row position and that row's
 * string.
 */
package com.vellator.lovehealth.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    OnDelItemListener onDelItemListener;
    OnItemClickListener onItemClickListener;
    /**
     * The adapter's own copy, so the caller's list is never reversed or changed; an input of [a,
     * b, c] is stored as [c, b, a].
     */
    private List<String> mData = new ArrayList<String>();

    public SearchHistoryAdapter(List<String> data) {
        this.mData.addAll(data);
        Collections.reverse(mData);
    }
    /**
     * Applies the same copy and reverse as the constructor, then redraws every row.
     */
    public void refreshData(List<String> data) {
        this.mData.clear();
        this.mData.addAll(data);
        Collections.reverse(mData);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_history, null, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SearchHistoryViewHolder itemHolder = (SearchHistoryViewHolder) holder;
        itemHolder.msg.setText(mData.get(position));
        // setOnDelItemClickListener must be called before any delete icon can be tapped, because
        // this listener is used without a check. It receives the position captured at bind time
        // together with the string at that position in the reversed list.
        itemHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDelItemListener.onDelItemClick(position, mData.get(position));
            }
        });
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are ignored while no item listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, mData.get(position));
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelItemClickListener(OnDelItemListener listener) {
        this.onDelItemListener = listener;
    }

    public interface OnDelItemListener {
        void onDelItemClick(int pos, String data);
    }

    public static interface OnItemClickListener {
        void onItemClickListener(int pos, String data);
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView msg;
        ImageView ivDel;
        SearchHistoryViewHolder(View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.tv_msg);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }
}
