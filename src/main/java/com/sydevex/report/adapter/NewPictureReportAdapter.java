/*
 * Grid adapter over the caller's list of picked photos. The list is kept by reference, so cells
 * follow the caller's edits once notifyDataSetChanged is called. Each bind hides the clear button,
 * then shows either the add drawable for the -1 entry or a thumbnail from BitmapUtils.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.R;
import com.sydevex.report.util.BitmapUtils;

import java.util.List;

/**
 * Grid of the photos picked for a new report. The entry with photo ID -1 is the "add" cell.
 */
public class NewPictureReportAdapter extends BaseAdapter {

    private List<PictureReportImageItem> items;
    private Context mContext;

    /**
     * The list must not be null, because getCount calls size on it.
     */
    public NewPictureReportAdapter(List<PictureReportImageItem> items, Context mContext) {
        this.items = items;
        this.mContext = mContext;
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
        // A row is inflated only when none can be recycled. The views are then looked up by id on
        // every bind, since no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newreport, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
        // The clear button is hidden on every bind, reused cells included.
        convertView.findViewById(R.id.clear).setVisibility(View.GONE);
        PictureReportImageItem item = items.get(position);
        // Only the add cell gets a description. Photo cells have it set to null, so a cell
        // recycled from the add cell does not keep that text.
        imageView.setContentDescription(item.getPhotoID() == -1 ? "添加图片" : null);
        if (item.getPhotoID() == -1) {
            imageView.setImageResource(R.drawable.selector_evaluation_add);
        } else {
            // The thumbnail is fetched on each bind from the photo ID and path.
            imageView.setImageBitmap(BitmapUtils.getThumbnailBitmapById(mContext, item.getPhotoID(), item.getPath()));
        }
        return convertView;
    }
}
