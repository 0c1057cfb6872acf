/*
 * Backs the VIP list view with a mutable list of VipDataEntity rows. refresh, add and clear change
 * that list in place and call notifyDataSetChanged so the ListView redraws.
 */
package com.vellator.lovehealth.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * vip列表adapter
 * 
 *
 */
public class VipListAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor is kept and mutated directly, not copied.
     */
    private ArrayList<VipDataEntity> items;

	private Context mContext;
	
	public VipListAdapter(Context mContext, ArrayList<VipDataEntity> items) {
        this.items = items;
        this.mContext = mContext;
	}

    /**
     * 刷新数据
     * 
     * @param arrayList
     */
    public void refresh(ArrayList<VipDataEntity> arrayList) {
        items.clear();
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void add(ArrayList<VipDataEntity> arrayList) {
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * 清空数据集合
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public VipDataEntity getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change when the list is refreshed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the four TextViews are
		// looked up only when a row is first inflated.
		if ( convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vip, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_vip_name);
			viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_vip_code_value);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_vip_time_value);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_vip_status);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setText(items.get(position).getName());
		viewHolder.tvCode.setText(items.get(position).getCode());
		viewHolder.tvTime.setText(items.get(position).getFailTime());
		// State 1 shows the in-use text and style; every other state, such as 0 or 2, shows the
		// out-of-date text and style. Both branches set the text and the background, so a recycled
		// row never keeps the previous row's look.
		if(items.get(position).getState() == 1) {
			viewHolder.tvStatus.setText(mContext.getString(R.string.using));
			viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_vip);
		}else {
			viewHolder.tvStatus.setText(mContext.getString(R.string.out_of_date));
			viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_unvip);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView tvName,tvCode,tvTime,tvStatus;
    }
}
