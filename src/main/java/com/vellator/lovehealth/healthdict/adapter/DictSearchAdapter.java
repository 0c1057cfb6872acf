/*
 * Search result rows. The adapter wraps the list given to its constructor: refresh() swaps in a
 * first page and add() appends later pages, and both call notifyDataSetChanged so the list
 * rebinds. getView() fills each row with the entry's name and description. When the entry has a
 * URL, its picture is loaded through Universal Image Loader.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.DictItem;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Rows of a health dictionary search: the entry name, its short description and, when it has one,
 * its picture.
 */
public class DictSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Same list object the caller passed in, so add() and refresh() change the caller's list too.
     */
    private List<DictItem> items;

    public DictSearchAdapter(Context context, List<DictItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Appends a further page. */
    public void add(List<DictItem> list) {
        // list must be non-null, since addAll throws on null.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows with a first page. */
    public void refresh(List<DictItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DictItem getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_dict_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DictItem item = getItem(position);
        holder.tvName.setText(item.getName());
        holder.tvDesc.setText(item.getDesc());
        // An entry without a description has its text set to GONE, so it takes no space in the
        // row.
        holder.tvDesc.setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
        // Every bind hides the more label and the type icon, which also clears them on recycled
        // rows.
        holder.tvMore.setVisibility(View.GONE);
        holder.ivItemSearchType.setVisibility(View.GONE);
        // Both branches set visibility because a recycled row may still show the previous entry's
        // picture; a null or empty URL hides it without starting a load.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            holder.ivItemSearch.setVisibility(View.GONE);
        } else {
            holder.ivItemSearch.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.ivItemSearch);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_search_type)
        ImageView ivItemSearchType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_item_search)
        ImageView ivItemSearch;
        @BindView(R.id.rl_item_report_main)
        LinearLayout rlItemReportMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
