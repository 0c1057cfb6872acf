/*
 * Binds service projects to the shared hall tile layout in a RecyclerView. refresh replaces the
 * base class's mDatas and redraws. convert shows the name, an empty subtitle and the header image.
 * Every position returns view type 0.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Service projects of the followed institution in the hall: header image and name.
 */
public class ServiceItemAdapter extends BaseRecyclerViewAdapter<ServiceHallEntity.ServiceHallData.ServiceSpecialty, BaseRecyclerViewViewHolder> {

    public ServiceItemAdapter(Context context) {
        super(context);
    }

    /**
     * Indexes mDatas directly; an out-of-range position throws IndexOutOfBoundsException.
     */
    public ServiceHallEntity.ServiceHallData.ServiceSpecialty getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_hall_tile;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public void refresh(List<ServiceHallEntity.ServiceHallData.ServiceSpecialty> datas) {
        mDatas.clear();
        // A null list leaves the adapter empty.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, ServiceHallEntity.ServiceHallData.ServiceSpecialty item, int position) {
        holder.getTextView(R.id.tv_name).setText(item.name);
        // The subtitle is cleared each time because this tile layout carries prices in other
        // adapters and holders are reused.
        holder.getTextView(R.id.tv_sub).setText("");
        ImageView icon = holder.getImageView(R.id.iv_icon);
        // A null or empty headerImg sets the default icon directly, overwriting any image from a
        // reused holder.
        if (!TextUtils.isEmpty(item.headerImg)) {
            Picasso.get().load(item.headerImg).placeholder(R.drawable.vellator_icon_new).into(icon);
        } else {
            icon.setImageResource(R.drawable.vellator_icon_new);
        }
    }
}
