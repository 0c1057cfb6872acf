/*
 * Binds health card entries to the shared hall tile layout in a RecyclerView. refresh replaces the
 * base class's mDatas and redraws. convert writes name, price and image for each card. getType
 * returns 0 for every position, so one layout serves all rows.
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
 * Health cards sold by the followed institution in the hall: image, name and price.
 */
public class HmoHealthCardsAdapter extends BaseRecyclerViewAdapter<ServiceHallEntity.ServiceHallData.HealthCardEntity, BaseRecyclerViewViewHolder> {

    public HmoHealthCardsAdapter(Context context) {
        super(context);
    }

    /**
     * Direct index into mDatas; a position out of range throws IndexOutOfBoundsException.
     */
    public ServiceHallEntity.ServiceHallData.HealthCardEntity getItem(int position) {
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
    public void refresh(List<ServiceHallEntity.ServiceHallData.HealthCardEntity> datas) {
        mDatas.clear();
        // A null list leaves the adapter empty rather than failing.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, ServiceHallEntity.ServiceHallData.HealthCardEntity item, int position) {
        holder.getTextView(R.id.tv_name).setText(item.name);
        // A null price shows as empty text, which also clears a price left in a reused holder.
        holder.getTextView(R.id.tv_sub).setText(item.price == null ? "" : item.price);
        ImageView icon = holder.getImageView(R.id.iv_icon);
        // No image URL means the default icon is set directly; otherwise that icon is only the
        // placeholder while Picasso loads.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            Picasso.get().load(item.imgUrl).placeholder(R.drawable.vellator_icon_new).into(icon);
        } else {
            icon.setImageResource(R.drawable.vellator_icon_new);
        }
    }
}
