/*
 * Grid adapter over a list it keeps by reference. refresh copies new photos into that list unless
 * the same list is passed. getView shows each photo through Universal Image Loader, preferring the
 * small image URL and falling back to the full one.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a saved report's photos, loaded from their server thumbnails.
 */
public class PictureReportDetailAdapter extends BaseAdapter {

    private List<PictureReportImageItem> items;
    private Context mContext;

    public PictureReportDetailAdapter(List<PictureReportImageItem> items, Context mContext) {
        this.items = items;
        this.mContext = mContext;
    }

    public void refresh(ArrayList<PictureReportImageItem> list) {
        // When the held list itself is passed, clearing it would also empty the source before the
        // copy, so only the redraw runs.
        if (items != list) {
            items.clear();
            items.addAll(list);
        }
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newreport, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
        convertView.findViewById(R.id.clear).setVisibility(View.GONE);
        String url = items.get(position).getSmlImageUrl();
        // A null or empty small URL falls back to the full image URL.
        if (url == null || url.length() == 0) {
            url = items.get(position).getImageUrl();
        }
        // Nothing is displayed until ImageLoader has been initialised, so a recycled cell then
        // keeps whatever image it had.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
        return convertView;
    }
}
