/*
 * Binds tool items to the shared hall tile layout in a RecyclerView. refresh replaces the contents
 * of the base class's mDatas and redraws. convert fills each tile with the item's name, an empty
 * subtitle and its logo. Every position uses view type 0, so all tiles share one layout.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * The institution's common tools in the hall (the last one is the "more" entry): logo and name.
 */
public class CommonServiceAdapter extends BaseRecyclerViewAdapter<HealthToolsListEntity.HealthTools.AppItem, BaseRecyclerViewViewHolder> {

    public CommonServiceAdapter(Context context) {
        super(context);
    }

    /**
     * Reads mDatas directly, so a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public HealthToolsListEntity.HealthTools.AppItem getItem(int position) {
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
    public void refresh(List<HealthToolsListEntity.HealthTools.AppItem> datas) {
        mDatas.clear();
        // A null list empties the grid instead of failing.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, HealthToolsListEntity.HealthTools.AppItem item, int position) {
        holder.getTextView(R.id.tv_name).setText(item.name);
        // The subtitle is set to empty every time because holders are reused and the same tile
        // layout shows prices in the goods and card adapters.
        holder.getTextView(R.id.tv_sub).setText("");
        ImageView icon = holder.getImageView(R.id.iv_icon);
        // Without a logo URL the default icon is set directly, which also replaces the image a
        // reused holder showed before.
        if (!TextUtils.isEmpty(item.logo)) {
            Picasso.get().load(item.logo).placeholder(R.drawable.vellator_icon_new).into(icon);
        } else {
            icon.setImageResource(R.drawable.vellator_icon_new);
        }
    }
}
