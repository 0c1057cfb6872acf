/*
 * Renders a timeline of TxtItem readings with optional year headers and connecting lines. The
 * constructor keeps the caller's list by reference, while setNewsList replaces its contents in
 * place and redraws. getView derives each row's header, lines, label and short date from the item
 * and its position. mType and mName decide the label format.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.report.R;

import java.util.ArrayList;

public class ExaminationHistoryListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TxtItem> items = new ArrayList<TxtItem>();
	private int mType = 0;
	private String mName;

	public ExaminationHistoryListAdapter(Context context,
			ArrayList<TxtItem> list, int type, String name) {
		mContext = context;
		mType = type;
		// Not copied: the adapter and the caller share this list, and setNewsList later clears and
		// refills this same object.
		items = list;
		mName = name;
	}

	public void setNewsList(Context context, ArrayList<TxtItem> list, int type,
			String name) {
		mContext = context;
		mType = type;
		mName = name;
		// Copying first keeps the data when list is the very object held in items; clearing first
		// would empty both and add nothing.
		ArrayList<TxtItem> copy = new ArrayList<TxtItem>(list);
		items.clear();
		items.addAll(copy);
		notifyDataSetChanged();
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
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_report_record_list, null);
			holder = new ViewHolder();

			holder.lineTop = convertView
					.findViewById(R.id.line_item_report_top);
			holder.lineBottom = convertView
					.findViewById(R.id.line_item_report_bottom);
			holder.tv_record_name = (TextView) convertView
					.findViewById(R.id.tv_record_name);
			holder.tv_ecg_year = (TextView) convertView
					.findViewById(R.id.tv_ecg_year);
			holder.tv_record_date = (TextView) convertView
					.findViewById(R.id.tv_record_date);
			holder.tv_record_time = (TextView) convertView
					.findViewById(R.id.tv_record_time);
			holder.iv_arrow_right = (ImageView) convertView
					.findViewById(R.id.iv_arrow_right);
			holder.line_item_report_top0 = convertView
					.findViewById(R.id.line_item_report_top0);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty year hides the header and both top lines. A year shows the header, and at row 0
		// line_item_report_top0 is INVISIBLE, so the space is kept but no line is drawn above the
		// first header.
		if (TextUtils.isEmpty(items.get(position).getDateYear())) {
			holder.tv_ecg_year.setVisibility(View.GONE);
			holder.lineTop.setVisibility(View.GONE);
			holder.line_item_report_top0.setVisibility(View.GONE);
		} else {
			holder.tv_ecg_year.setVisibility(View.VISIBLE);
			holder.lineTop.setVisibility(View.VISIBLE);

			holder.tv_ecg_year.setText(items.get(position).getDateYear());
			if (position == 0) {
				holder.line_item_report_top0.setVisibility(View.INVISIBLE);
			} else {
				holder.line_item_report_top0.setVisibility(View.VISIBLE);
			}
		}

		// Only the last row shows the bottom line; with 5 items that is position 4 alone.
		if (position != items.size() - 1) {
			holder.lineBottom.setVisibility(View.GONE);
		} else {
			holder.lineBottom.setVisibility(View.VISIBLE);
		}

		// Any type other than 1 prefixes mName and appends the unit: name "Weight", text "60" and
		// unit "kg" give "Weight:60 kg". Type 1 shows the text alone.
		if (mType != 1) {
			holder.tv_record_name.setText(mName + ":" + items.get(position).getText()
							+ " " + items.get(position).getUnit());
		} else {
			holder.tv_record_name.setText(items.get(position).getText());
		}

		if (DateUtils.isValidDate(items.get(position).getTime())) {
			// For a time that passes isValidDate, characters 5 to 9 are kept, which turns a
			// "yyyy-MM-dd..." string into "MM-dd". Such a string needs at least ten characters, or
			// substring throws. Other strings are shown unchanged.
			holder.tv_record_date.setText(items.get(position).getTime().substring(5, 10));
		} else {
			holder.tv_record_date.setText(items.get(position).getTime());
		}

		// Reset on every bind: the arrow is hidden but keeps its space, while the time view takes
		// no space at all.
		holder.iv_arrow_right.setVisibility(View.INVISIBLE);
		holder.tv_record_time.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Stored as the row's tag, so each inflated row looks up its views only once.
	 */
	private class ViewHolder {
		private View lineTop;
		private View lineBottom;
		private TextView tv_record_name;
		private TextView tv_ecg_year;
		private TextView tv_record_date;
		private TextView tv_record_time;
		private ImageView iv_arrow_right;
		private View line_item_report_top0;
	}

}
