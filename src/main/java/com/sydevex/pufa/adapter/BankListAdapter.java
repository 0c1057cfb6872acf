/*
 * Adapter for bank rows. It keeps the caller's list and mutates it, and refresh empties and
 * refills that same list before notifying the view. getView inflates item_pufa_bank_list only for
 * a new row and caches its TextView in a ViewHolder tag, so reused rows skip the lookup.
 */
package com.sydevex.pufa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.pufa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banks that support opening an e-account; one row per bank showing its name.
 */
public class BankListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ECardOpenResourceEntity.ECardOpenResourceData> mList;

    /**
     * The list is held, not copied, so refresh also clears the caller's own list. It must not be
     * null, because getCount calls size on it.
     */
    public BankListAdapter(Context context, ArrayList<ECardOpenResourceEntity.ECardOpenResourceData> list) {
        mContext = context;
        mList = list;
    }

    public void refresh(List<ECardOpenResourceEntity.ECardOpenResourceData> list) {
        // Clearing first means refresh(null) leaves an empty list, e.g. getCount becomes 0.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ECardOpenResourceEntity.ECardOpenResourceData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so one is inflated and its holder is
        // attached as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pufa_bank_list, parent, false);
            holder = new ViewHolder();
            holder.tv_bank_name = convertView.findViewById(R.id.tv_bank_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is rebound on every call, since a recycled view still shows the previous bank's
        // name.
        holder.tv_bank_name.setText(getItem(position).name);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_bank_name;
    }
}
