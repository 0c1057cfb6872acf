/*
 * Adapter for the report list. refresh copies the given reports into the adapter's own list and
 * redraws. setProgressLength stores a photo count that only uploading rows display. Rows reuse a
 * ViewHolder kept in the view tag, so getView sets every visibility and text on each bind rather
 * than trusting what a previous report left behind.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.report.R;

import java.util.ArrayList;

/**
 * Rows of the report list: year header on the first report of a year, name, date, and while a
 * picture report uploads its message and progress in place of the unread mark.
 */
public class HealthReportAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first refresh.
     */
    private ArrayList<CheckReportEntity.Data.Report> items = new ArrayList<>();
    /**
     * Number of photos of the report being uploaded, shown with its progress message.
     */
    private int progressLength;

    public HealthReportAdapter(Context context) {
        this.mContext = context;
    }

    public void refresh(ArrayList<CheckReportEntity.Data.Report> list) {
        // A copy is taken, so later changes to the caller's list do not show until refresh runs
        // again. A null list throws here.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setProgressLength(int length) {
        // Only stores the value and triggers no redraw. The count appears the next time rows are
        // bound, e.g. after refresh.
        this.progressLength = length;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_analyse, parent, false);
            holder = new ViewHolder();
            holder.year = (TextView) convertView.findViewById(R.id.tv_item_report_organ);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_report_name);
            holder.date = (TextView) convertView.findViewById(R.id.tv_item_report_date);
            holder.state = (TextView) convertView.findViewById(R.id.tv_item_report_unread);
            holder.picNum = (TextView) convertView.findViewById(R.id.tv_item_report_pic_num);
            holder.loading = (ProgressBar) convertView.findViewById(R.id.pb_item_report_loading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CheckReportEntity.Data.Report report = items.get(position);
        // An empty or null year hides the header, so only reports carrying a year show one.
        if (TextUtils.isEmpty(report.year)) {
            holder.year.setVisibility(View.GONE);
        } else {
            holder.year.setVisibility(View.VISIBLE);
            holder.year.setText(report.year);
        }
        holder.name.setText(report.name);
        holder.date.setText(report.exec_date);
        // While uploading, the state label shows the upload message instead of the unread mark,
        // and the bar takes report.progress.
        if (report.uploading) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.loading.setProgress(report.progress);
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(report.message);
            // The count is visible only when positive, e.g. 3 shows "3" and 0 hides it, although
            // the text is set either way.
            holder.picNum.setVisibility(progressLength > 0 ? View.VISIBLE : View.GONE);
            holder.picNum.setText(String.valueOf(progressLength));
        } else {
            // Both upload views are hidden here because a recycled row may have last shown an
            // uploading report.
            holder.loading.setVisibility(View.GONE);
            holder.picNum.setVisibility(View.GONE);
            // read_flag 0 marks a report the user has not opened yet.
            holder.state.setVisibility(report.read_flag == 0 ? View.VISIBLE : View.GONE);
            holder.state.setText(R.string.report_unread);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView year, name, date, state, picNum;
        ProgressBar loading;
    }
}
