/*
 * Binds a caller-owned list of report pictures to row views, where an entry with photo id -1 is
 * the add tile and every other entry shows a picture with a clear button. Clearing a picture edits
 * that same list in place, tells RemoveImageListener about pictures that came from the network,
 * puts the add tile back when there is room, and refreshes the adapter. Each getView call also
 * rewrites the external count label from the current list.
 */
package com.sydevex.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.report.R;
import com.sydevex.report.observer.RemoveImageListener;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ModifyPictureReportAdapter extends BaseAdapter {

    /**
     * Shared with the caller and changed in place. A trailing entry with photo id -1 is the add
     * tile and is not counted as a picture.
     */
    private List<PictureReportImageItem> items;

    private Context mContext;

    private RemoveImageListener listener;

    private ImageLoader imageLoader;

    /**
     * Label outside the list that every getView call rewrites with the current picture count.
     */
    private TextView photoNum;

    public ModifyPictureReportAdapter(List<PictureReportImageItem> items,
                                      Context mContext, TextView photoNum, RemoveImageListener listener) {
        super();
        this.items = items;
        this.mContext = mContext;
        this.listener = listener;
        this.photoNum = photoNum;
        imageLoader = ImageLoader.getInstance();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row view carries its ViewHolder in its tag, so inflation and findViewById run
        // only once for each new row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newreport, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageview);
            viewHolder.ivClear = (ImageView)convertView.findViewById(R.id.clear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ModifyPictureReportAdapter.ViewHolder)convertView.getTag();
        }

        // Photo id -1 marks the add tile; any other id is a real picture. The clear listener is
        // set again on every bind because a recycled row may last have shown a different position.
        if (items.get(position).getPhotoID() != -1) {
            viewHolder.ivClear.setVisibility(View.VISIBLE);
            viewHolder.ivClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only pictures loaded from the network are reported, by their id; local
                    // pictures are just dropped from the list.
                    if (items.get(position).isFromInternet()) {
                        listener.onRemoveImage(items.get(position).getId());
                    }
                    items.remove(position);
                    // Puts the add tile back if the list no longer ends with one and holds fewer
                    // than 20 entries. Example: 20 pictures and no tile, one is cleared, 19
                    // remain, so a tile is appended, giving 20 entries.
                    if (items.get(items.size() - 1).getPhotoID() != -1
                            && items.size() < 20) {
                        PictureReportImageItem item = new PictureReportImageItem();
                        item.setPhotoID(-1);
                        item.setPath("0");
                        items.add(item);
                    }
                    notifyDataSetChanged();
                }
            });
            // A network picture loads from its small-image URL; a local one gets a thumbnail built
            // from its photo id and path.
            if(items.get(position).isFromInternet()){
                imageLoader.displayImage(items.get(position).getSmlImageUrl(), viewHolder.imageView);
            }else{
                viewHolder.imageView.setImageBitmap(BitmapUtils.getThumbnailBitmapById(mContext, items.get(position).getPhotoID(), items.get(position).getPath()));
            }
        } else {
            viewHolder.imageView.setImageResource(R.drawable.add);
            viewHolder.ivClear.setVisibility(View.GONE);
        }

        // The count leaves out a trailing add tile. Example: 3 pictures plus the tile gives size
        // 4, shown as 3.
        if (items.get(items.size() - 1).getPhotoID() != -1) {
            photoNum.setText("共" + items.size() + "张附图");
        } else {
            photoNum.setText("共" + (items.size() - 1) + "张附图");
        }

        return convertView;
    }


    private class ViewHolder {
        public ImageView imageView;
        public ImageView ivClear;
    }
}
