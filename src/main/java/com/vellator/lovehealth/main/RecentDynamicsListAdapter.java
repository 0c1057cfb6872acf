/*
 * Feeds a ListView of recent activity entries, each showing an avatar, nickname, content, time and
 * a membership badge. The adapter works directly on the list passed to its constructor: refresh
 * and clear mutate that list and then call notifyDataSetChanged. getView recycles rows through a
 * ViewHolder kept in each row's tag, and uses the row position to decide separator visibility.
 */
package com.vellator.lovehealth.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.entity.MainItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecentDynamicsListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MainItem.NewDynaItem> mData;

    public RecentDynamicsListAdapter(Context ctx, ArrayList<MainItem.NewDynaItem> data) {
        mContext = ctx;
        mData = data;
    }

    /**
     * Replaces the contents in place instead of swapping references, so the list the caller gave
     * the constructor changes too.
     */
    public void refresh(ArrayList<MainItem.NewDynaItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay attached to an entry across a refresh.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle: one is inflated and its child views
        // are cached in a ViewHolder on the tag. Otherwise the holder stored there is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_recentdynamic_listview_item, null);
            viewHolder.header = (ImageView) convertView.findViewById(R.id.main_recentdynamic_item_header);
            viewHolder.name = (TextView) convertView.findViewById(R.id.main_recentdynamic_item_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.main_recentdynamic_item_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.main_recentdynamic_item_time);
            viewHolder.line = convertView.findViewById(R.id.main_recentdynamic_item_line);
            viewHolder.vertical_line = convertView.findViewById(R.id.id_line);
            viewHolder.isVipImg = (ImageView) convertView.findViewById(R.id.is_vip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MainItem.NewDynaItem item = (MainItem.NewDynaItem) getItem(position);

        // ImageLoader loads the avatar URL into the reused ImageView, so a recycled row gets the
        // new entry's image.
        ImageLoader.getInstance().displayImage(item.getHeadimg(), viewHolder.header);

        viewHolder.name.setText(item.getNickname());
        viewHolder.content.setText(item.getContent());
        viewHolder.time.setText(item.getTime());

        if (position == 0) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        // The last row hides the vertical connector; INVISIBLE keeps its space so the row layout
        // does not shift. With five items, only position 4 hides it.
        if (position == mData.size() - 1) {
            viewHolder.vertical_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.vertical_line.setVisibility(View.VISIBLE);
        }

        // Flag 2 shows the member_vip badge and flag 3 the member_super badge. Flag 1 and any
        // other value hide the badge while keeping its space.
        if (item.getVipFlag() == 1) {
            viewHolder.isVipImg.setVisibility(View.INVISIBLE);
        } else if (item.getVipFlag() == 2) {
            viewHolder.isVipImg.setVisibility(View.VISIBLE);
            viewHolder.isVipImg.setImageResource(R.drawable.member_vip);
        } else if (item.getVipFlag() == 3) {
            viewHolder.isVipImg.setVisibility(View.VISIBLE);
            viewHolder.isVipImg.setImageResource(R.drawable.member_super);
        } else {
            viewHolder.isVipImg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView header;
        public TextView name;
        public TextView content;
        public TextView time;
        public View line;
        public View vertical_line;
        public ImageView isVipImg;
    }

}
