/*
 * Binds report entries to rows of one row layout in a mode fixed at construction. Type 1 shows
 * organisation, date, report name and sample or unread markers. Type 2 shows corporation, date, a
 * report-type label and an image count or upload message. Data enters through refresh, and getView
 * reads each row from the held list, reusing row views through a ViewHolder stored as the view
 * tag.
 */
package com.vellator.lovehealth.examinationReport.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ReportListEntity;

import java.util.ArrayList;

public class ExaminationReportAdapter extends BaseAdapter {
	private ArrayList<ReportListEntity.ReportListItem> mlist;
	private Context mContext;
	/**
	 * Read by getView for every row; any value other than 1 or 2 binds no row data.
	 */
	private int type; // 1代表分析版，2代表照片版

	public ExaminationReportAdapter(Context mContext, int type) {
		this.mContext = mContext;
		this.type = type;
		this.mlist = new ArrayList<ReportListEntity.ReportListItem>();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int pos) {
		return mlist.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Copies the given entries into the adapter's own list, so later changes to the caller's list
	 * do not show until refresh is called again; the list must not be null.
	 */
	public void refresh(ArrayList<ReportListEntity.ReportListItem> list) {
		mlist.clear();
		mlist.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and caches its views in a holder on the tag; a recycled
		// row gets the holder back from the tag and skips the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_analyse, null);
			holder = new ViewHolder();
			holder.ivSample = (ImageView) convertView.findViewById(R.id.iv_item_report_sample);
			holder.tvOrgn = (TextView) convertView.findViewById(R.id.tv_item_report_organ);
			holder.tvPohtoNum = (TextView) convertView.findViewById(R.id.tv_item_report_pic_num);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_report_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_report_date);
			holder.tvUnread = (TextView) convertView.findViewById(R.id.tv_item_report_unread);
			holder.pbLoading = (ProgressBar) convertView.findViewById(R.id.pb_item_report_loading);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReportListEntity.ReportListItem item = mlist.get(pos);
		if (this.type == 1) { //分析版
			holder.tvOrgn.setText(item.getMcexecorgname());
			holder.tvTime.setText(item.getMcexecdt());
			holder.tvName.setText(item.getRptName());
			// Every marker is hidden first so a recycled row does not keep another row's icons;
			// read state 3 then shows the sample icon, and read state 1 shows the unread mark.
			holder.tvPohtoNum.setVisibility(View.GONE);
			holder.pbLoading.setVisibility(View.GONE);
			holder.tvUnread.setVisibility(View.GONE);
			holder.ivSample.setVisibility(View.GONE);

			if (item.getIsRead() == 3) {
				holder.ivSample.setVisibility(View.VISIBLE); //示例图标
			}
			if(item.getIsRead() == 1) {
				holder.tvUnread.setVisibility(View.VISIBLE); //未读图标
			}
		} else if (this.type == 2) { //照片版
			holder.tvOrgn.setText(item.getMedCorpName());
			holder.tvTime.setText(item.getMedDateString());
			holder.tvName.setText("");
			if (item.getReportType() != null) {
				// reportType must be decimal text; a value of 0 or below leaves the name
				// empty.
				int type = Integer.parseInt(item.getReportType());
				if (type > 0) {
					holder.tvName.setText(getReportName(type));
				}
			}

			holder.tvPohtoNum.setVisibility(View.VISIBLE);
			holder.tvPohtoNum.setText(String.valueOf(item.getImageNum()));
			holder.pbLoading.setVisibility(View.GONE);
			// While uploading, the count text is replaced by the item's message; otherwise it is
			// formatted from the image count with the report_pic_nums string.
			if (item.isUploading()) {
				holder.tvPohtoNum.setText(item.getMessage());
			} else {
				int num = item.getImageNum();
				holder.tvPohtoNum.setText(mContext.getString(R.string.report_pic_nums, num));
			}
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView ivSample;
		public TextView tvOrgn, tvPohtoNum, tvName, tvTime, tvUnread;
		public ProgressBar pbLoading;
	}

	/**
	 * 报告类型（1体检报告，2化验单，3医学影象，4其他检查，5门诊处方，6电子病历，7基因报告）
     */
	String getReportName(int type) {
		String[] typeStr = {"体检报告", "化验单", "医学影象", "其他检查", "门诊处方", "电子病历", "基因报告"};
		// Index is type minus one, so type 2 reads the second label.
		return typeStr[type - 1];
	}
}
