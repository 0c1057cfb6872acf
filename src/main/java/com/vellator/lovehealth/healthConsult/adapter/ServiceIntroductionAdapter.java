/*
 * Backs a ListView of a service package's items, each row with a title and a description. The rows
 * start empty and come only from refesh, which swaps in a copy of the given list.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;

import java.util.ArrayList;

/**
 * Rows of the service package's items: title and description; a tap opens the item's detail page.
 */
public class ServiceIntroductionAdapter extends BaseAdapter {

	private ArrayList<ServiceIntroductionEntity.Data.ServiceItems.ServiceItem> items = new ArrayList<ServiceIntroductionEntity.Data.ServiceItems.ServiceItem>();
	private Context context;

	public ServiceIntroductionAdapter(Context context, ArrayList<ServiceIntroductionEntity.Data.ServiceItems.ServiceItem> entity) {
		this.context = context;
	}

	/**
	 * The list must be non-null; clearing first makes the rows exactly its elements.
	 */
	public void refesh(ArrayList<ServiceIntroductionEntity.Data.ServiceItems.ServiceItem> arry) {
		items.clear();
		items.addAll(arry);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServiceIntroductionEntity.Data.ServiceItems.ServiceItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// convertView is reused when the list hands one back; otherwise item_service_introduction
		// is inflated with no parent.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_service_introduction, null);
		ServiceIntroductionEntity.Data.ServiceItems.ServiceItem item = getItem(position);
		((TextView) view.findViewById(R.id.title)).setText(item.title);
		((TextView) view.findViewById(R.id.desc)).setText(item.desc);
		// Both texts are set every time, so a reused row shows only this item.
		return view;
	}
}
