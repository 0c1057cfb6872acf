/*
 * A ListView adapter that shows a list of strings, one TextView row per entry. add appends entries
 * and refesh replaces them, and both then call notifyDataSetChanged. getView inflates
 * item_doctor_support only when there is no row to reuse, and keeps the looked-up TextView in a
 * ViewHolder tag.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class DoctorSupportAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list. add and refesh copy entries in, so later changes to the caller's
	 * list do not show up here.
	 */
	private ArrayList<String> items = new ArrayList<>();
	private Context context;

	public DoctorSupportAdapter(Context context) {
		this.context = context;
	}

	public void add(ArrayList<String> doctorSupports) {
		this.items.addAll(doctorSupports);
		notifyDataSetChanged();
	}

	public void refesh(ArrayList<String> doctorSupports) {
		// An empty list is left as it is. Otherwise it is emptied before the new entries are
		// added.
		if (items.size() > 0) {
			items.clear();
		}
		this.items.addAll(doctorSupports);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The holder is stored as the row's tag, so a reused row skips findViewById.
		if (convertView != null)
			holder = (ViewHolder) convertView.getTag();
		else {
			convertView = View.inflate(context, R.layout.item_doctor_support, null);
			holder = new ViewHolder();
			holder.tvSupport = (TextView) convertView.findViewById(R.id.tv_support);
			convertView.setTag(holder);
		}
		// Every bind sets the text, so a recycled row never keeps its previous entry.
		holder.tvSupport.setText(getItem(position));

		return convertView;
	}

	class ViewHolder {
		TextView tvSupport;
	}
}
