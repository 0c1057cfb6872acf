/*
 * Shows a list of examination items as rows holding one text each, the item name, and reuses row
 * views through a ViewHolder kept as the view tag.
 */
package com.vellator.lovehealth.examinationReport.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ExaminationListItem;

import java.util.ArrayList;

public class NormalExamintionAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private ArrayList<ExaminationListItem.ListItems> items = new ArrayList<ExaminationListItem.ListItems>();
	
	public NormalExamintionAdapter(Context context,ArrayList<ExaminationListItem.ListItems> mitems)
	{
		mContext = context;
		// The caller's list itself is kept, not a copy, so the clear and add in setNewsList change
		// that same list and the caller sees the change.
		items = mitems;
	}
	
	/**
	 * Replaces the contents with the given entries; the size check only skips clearing a list that
	 * is already empty.
	 */
	public void setNewsList(ArrayList<ExaminationListItem.ListItems> arry){	
		if (items.size() > 0) {
			items.clear();
		}
		items.addAll(arry);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.normal_examintion_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txtproject = (TextView) convertView.findViewById(R.id.project_item_name);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Reads the name from the shared list at this position on every bind, recycled or new.
		viewHolder.txtproject.setText(items.get(position).getItemname());
		return convertView;
	}
	class ViewHolder{
		TextView txtproject;
		TextView txt;
	}
}
