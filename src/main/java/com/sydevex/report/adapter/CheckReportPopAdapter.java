/*
 * Lists AreaItem names, one text row each, and highlights one row as chosen. clickPosition holds
 * that row; setSeclection moves it and forces a redraw. Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.AreaItem;
import com.sydevex.report.R;

import java.util.List;

public class CheckReportPopAdapter extends BaseAdapter {

	private List<AreaItem> list;
	private Context mContext;
	private int clickPosition=0;
	
	private class ViewHolder {
		public TextView address;
	}
	
	public CheckReportPopAdapter(Context mContext, List<AreaItem> list, int clickPosition){
		this.list = list;
		this.mContext = mContext;
		this.clickPosition=clickPosition;
	}
	
	/**
	 * Redraws all rows so the old highlight is cleared and the new one applied in one pass.
	 */
	public void setSeclection(int clickPositon){
		this.clickPosition=clickPositon;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_check_report_pop_adapter, null);
			holder = new ViewHolder();
			holder.address = (TextView) convertView.findViewById(R.id.btn_address);
			convertView.setTag(holder);
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the colour and the pressed state, because a recycled row may still
		// carry another position's highlight. A clickPosition outside the list highlights no row.
		if(clickPosition == position){
			holder.address.setTextColor(Color.WHITE);
			holder.address.setPressed(true);
		}
		else{
			// Opaque dark grey in ARGB form.
			holder.address.setTextColor(0xFF333333);
			holder.address.setPressed(false);
		}
		
		String text = ((AreaItem)getItem(position)).getAreaName();
		
		holder.address.setText(text);

		return convertView;
	}
}
