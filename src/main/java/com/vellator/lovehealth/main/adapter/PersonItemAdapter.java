/*
 * Backs a ListView with one row per item, each row showing a head image, name, remarks, a state
 * label and a service-type label. refresh replaces the list, add appends to it and clear empties
 * it, and each is followed by notifyDataSetChanged. getActList exposes the same list object, so
 * edits made through it show only after one of those calls or another notify.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PersonItemEntity;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PersonItemAdapter extends BaseAdapter {

    /**
     * The list is created once and only changed in place, so the reference returned by getActList
     * stays valid across refresh, add and clear.
     */
    private final ArrayList<PersonItemEntity.Item> actList = new ArrayList<>();
    private final Context mContext;

    public PersonItemAdapter(Context context) {
        this.mContext = context;
    }

    public void refresh(ArrayList<PersonItemEntity.Item> data) {
        actList.clear();
        actList.addAll(data);
        notifyDataSetChanged();
    }

    public void add(ArrayList<PersonItemEntity.Item> data) {
        actList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        actList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<PersonItemEntity.Item> getActList() {
        return actList;
    }
    /**
     * Reads url from the item at position; a null item at that position throws.
     */
    public String getUrlByPos(int position) {
        return actList.get(position).url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.msg_center_item, null);
            holder = new ViewHolder();
            holder.ivMsgIcon = (ImageView) convertView.findViewById(R.id.iv_msg_icon);
            holder.tvMsgState = (TextView) convertView.findViewById(R.id.tv_msg_state);
            holder.tvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.tvMsgDesc = (TextView) convertView.findViewById(R.id.tv_msg_desc);
            holder.tvMsgTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PersonItemEntity.Item Item = (PersonItemEntity.Item) getItem(position);
        // A null entry shows the tvMsgState view and blanks the name, remarks and state text.
        if (Item == null) {
            holder.tvMsgState.setVisibility(View.VISIBLE);
            holder.tvTypeName.setText("");
            holder.tvMsgDesc.setText("");
            holder.tvMsgTime.setText("");
        } else {
            if (Item != null && Item.headImg != null) {
                // The head image loads asynchronously through the shared ImageLoader, and only
                // when headImg is set.
                ImageLoader.getInstance().displayImage(Item.headImg, holder.ivMsgIcon);
            }
            holder.tvMsgState.setVisibility(View.GONE);
            holder.tvTypeName.setText(Item.name);
            holder.tvMsgDesc.setText(Item.remarks);
            // tvMsgTime carries the state label: one text when state is exactly "2", and the other
            // text for any other value, including null.
            holder.tvMsgTime.setText("2".equals(Item.state) ? "使用中":"未使用");
            holder.tvType.setVisibility(View.VISIBLE);

            // A type of "1" selects the first service label and keeps tvMsgTime visible. Any other
            // type selects the second label and makes tvMsgTime INVISIBLE, which still reserves
            // its space in the row.
            holder.tvType.setText(Item.type.equals("1")? "按次服务":"包月服务");
            holder.tvMsgTime.setVisibility(Item.type.equals("1")? View.VISIBLE:View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView ivMsgIcon;
        public TextView tvMsgDesc;
        public TextView tvMsgState;
        public TextView tvMsgTime;
        public TextView tvTypeName;
        public TextView tvType;
    }
}
