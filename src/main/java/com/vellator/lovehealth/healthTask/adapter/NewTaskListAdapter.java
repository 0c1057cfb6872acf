/*
 * Adapts NewTaskListAdapter2 for a ListView. This class holds the item list and reports its size,
 * and the card adapter supplies the row layout id and fills each row in onBindData. The
 * constructor and refresh give the same list to both adapters. add and clear work on this class's
 * list and then redraw.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydevex.baseframework.entity.PlanDataItem;

import java.util.ArrayList;

/**
 * Rows of the plan list: each row is the plan card that NewTaskListAdapter2 draws (banner, name,
 * description, duration and participants).
 */
public class NewTaskListAdapter extends BaseAdapter {

	private ArrayList<PlanDataItem> items;
	private Context context;
	private NewTaskListAdapter2 cards;

	public NewTaskListAdapter(Context context, ArrayList<PlanDataItem> list, int listType) {
		this.context = context;
		this.items = list;
		cards = new NewTaskListAdapter2(context, list, listType);
	}

	public void setListType(int listType) {
		cards.setListType(listType);
	}

	public void refresh(ArrayList<PlanDataItem> list, int listType) {
		items = list;
		cards.refresh(list, listType);
		notifyDataSetChanged();
	}

	public void add(ArrayList<PlanDataItem> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PlanDataItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row goes straight to onBindData. A new row is inflated from the card layout
		// id without being attached to the parent.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(cards.getCardLayoutId(), parent, false);
		cards.onBindData(position, view);
		return view;
	}
}
