/*
 * Shows a list of report items and opens a detail screen for the tapped row. setData copies the
 * given items into the fragment's own items list through the inner adapter, then refreshes the
 * list. getView and the click listener both read that same list, so a row's position maps to the
 * item drawn there. The adapter is created in onCreateView, so setData must run after the view has
 * been built.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.report.R;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationDetailItemActivity;

import java.util.ArrayList;

/**
 * 超标警报
 * */
public class ExcessiveEntryFragment extends Fragment {
	private ListView list = null;
	private Context mContext = null;
	private ExcessiveEntryListAdapter adapter = null;
	private ArrayList<ReportDetailEntity.ReportDetailItem> items = new ArrayList<ReportDetailEntity.ReportDetailItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_excessive_entry, null);
		list = (ListView) view.findViewById(R.id.list_excessive);
		adapter = new ExcessiveEntryListAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(mContext, ExaminationDetailItemActivity.class);
				// The item is read from items at the tapped position, so the name, id and type
				// sent on are the field, field id and type of the row drawn there.
				ReportDetailEntity.ReportDetailItem item = items.get(position);
				intent.putExtra("name", item.getField());
				intent.putExtra("id",item.getFieldId());
				intent.putExtra("type",item.getType());
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * 设置适配器数据源
	 * @param items
	 * 数据源
     */
	public void setData(ArrayList<ReportDetailEntity.ReportDetailItem> items){

		adapter.setNewsList(items);
		adapter.notifyDataSetChanged();
	}


	public class ExcessiveEntryListAdapter extends BaseAdapter{

		/**
		 * Replaces the contents of items with those of arry and keeps the same list object. arry
		 * must not be null, and an empty arry leaves the list empty.
		 */
		public void setNewsList(ArrayList<ReportDetailEntity.ReportDetailItem> arry){
			if (items.size() > 0){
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
		public View getView(int position, View convertView, ViewGroup parent){
			ViewHolder holder;
			// Rows are recycled: a row is inflated and its four TextViews cached in a ViewHolder
			// tag only when there is no view to reuse. A reused row gets its holder back from the
			// tag.
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.excessive_entry_item, null);
				holder = new ViewHolder();
				holder.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
				holder.unit = (TextView) convertView.findViewById(R.id.unit);
				holder.heartRate = (TextView) convertView.findViewById(R.id.heart_rate);
				holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			// The row shows the item's field, unit, limit and value, whatever the holder names
			// suggest. Every view is set on each call, so a recycled row carries nothing over.
			holder.bloodPressure.setText(items.get(position).getField());
			holder.unit.setText(items.get(position).getUnit());
			holder.measureTime.setText(items.get(position).getLimit());
			String value = items.get(position).getValue();
			int over = items.get(position).getOver();

			// The over code picks how the value is drawn: 2 is red as is, 3 is red with a down
			// arrow, 4 is red with an up arrow, and any other code is black. For example, value
			// "5.6" with over 4 shows "5.6↑" in red.
			if (over == 2) {
				holder.heartRate.setTextColor(mContext.getResources().getColor(R.color.tool_red));
				holder.heartRate.setText(value);
			}else if (over == 3){
				holder.heartRate.setTextColor(mContext.getResources().getColor(R.color.tool_red));
				holder.heartRate.setText(value + "↓");
			}else if (over == 4){
				holder.heartRate.setTextColor(mContext.getResources().getColor(R.color.tool_red));
				holder.heartRate.setText(value + "↑");
			}else {
				holder.heartRate.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.heartRate.setText(value);
			}
			return convertView;
		}

		/**
		 * Caches one row's four text views, so findViewById runs only when the row is first
		 * inflated.
		 */
		class ViewHolder{
			TextView bloodPressure;
			TextView unit;
			TextView heartRate;
			TextView measureTime;
		}
	}
}
