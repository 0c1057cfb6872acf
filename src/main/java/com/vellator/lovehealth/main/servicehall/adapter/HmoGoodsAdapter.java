/*
 * Feeds goods into a list-style view through BaseAdapter, drawing each on the hall tile layout.
 * refresh copies the given list into the adapter's own mDatas and notifies. getView reuses
 * convertView when one is offered and fills name, price and image. Item ids are simply positions,
 * so they change whenever refresh reorders the data.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sydevex.baseframework.entity.GoodsEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of the followed institution in the hall's grid: image, name and price.
 */
public class HmoGoodsAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Own list, filled by copying in refresh, so later changes to the caller's list don't show
     * until refresh is called again.
     */
    private final List<GoodsEntity> mDatas = new ArrayList<>();

    public HmoGoodsAdapter(Context context) {
        this.mContext = context;
    }

    public void refresh(List<GoodsEntity> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public GoodsEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new row. A recycled convertView is refilled below, so every
        // field must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hall_tile, parent, false);
        }
        // A null price becomes an empty string, so a recycled row never keeps the price of a
        // previous item.
        GoodsEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_sub)).setText(item.price == null ? "" : item.price);
        ImageView icon = convertView.findViewById(R.id.iv_icon);
        // A null or empty imgUrl sets the default icon, replacing whatever image the recycled view
        // held.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            Picasso.get().load(item.imgUrl).placeholder(R.drawable.vellator_icon_new).into(icon);
        } else {
            icon.setImageResource(R.drawable.vellator_icon_new);
        }
        return convertView;
    }
}
