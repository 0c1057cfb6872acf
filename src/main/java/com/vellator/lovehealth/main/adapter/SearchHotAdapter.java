/*
 * Lists hot-search titles in a RecyclerView and reports a tapped row's position and title to an
 * optional listener. The adapter keeps the caller's list object itself rather than a copy, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package com.vellator.lovehealth.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.HotSearchEntity;
import com.vellator.lovehealth.R;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter {

    OnItemClickListener onItemClickListener;
    private List<HotSearchEntity.HotSearchData> mData;

    public SearchHotAdapter(List<HotSearchEntity.HotSearchData> data) {
        // Stored by reference; there is no refresh method, so updates go through this shared list.
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_hot, null, false);
        return new SearchHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchHotViewHolder itemHolder = (SearchHotViewHolder) holder;
        // Each row shows only the title field of its entry.
        itemHolder.tvHot.setText(mData.get(position).title);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped while no listener is set; the listener receives the bind-time
                // position and that entry's title.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, mData.get(position).title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, String data);
    }

    private static class SearchHotViewHolder extends RecyclerView.ViewHolder {
        TextView tvHot;

        SearchHotViewHolder(View itemView) {
            super(itemView);
            tvHot = itemView.findViewById(R.id.tv_hot);
        }
    }
}
