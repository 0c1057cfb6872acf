/*
 * Binds a service project's doctors to the hall tile layout, with colours supplied by the caller.
 * The constructor stores a specialId and two colour strings. convert sets name and title, applies
 * the colours when they are present, and loads the head image. refresh replaces the rows and
 * redraws.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Doctor teams of one service project: head, name and title, the title in the project's label
 * colour and the name in its text colour.
 */
public class ProjectManagerAdapter extends BaseRecyclerViewAdapter<ProjectManagerEntity.HmoData, BaseRecyclerViewViewHolder> {

    private final String mSpecialId;
    /**
     * Colour strings in the form Color.parseColor accepts, for example "#3366CC" or "#803366CC". A
     * null or empty value keeps the layout's own colour.
     */
    private final String mTextColor;
    private final String mLabelColor;

    public ProjectManagerAdapter(Context context, String specialId, String textColor, String labelColor) {
        super(context);
        this.mSpecialId = specialId;
        this.mTextColor = textColor;
        this.mLabelColor = labelColor;
    }

    public ProjectManagerEntity.HmoData getItem(int position) {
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
    public void refresh(List<ProjectManagerEntity.HmoData> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, ProjectManagerEntity.HmoData item, int position) {
        holder.getTextView(R.id.tv_name).setText(item.name);
        holder.getTextView(R.id.tv_sub).setText(item.title);
        // A malformed colour makes parseColor throw IllegalArgumentException, which is caught so
        // the row still gets its image. Because both calls share one try, a bad text colour also
        // skips the label colour.
        try {
            if (!TextUtils.isEmpty(mTextColor)) holder.getTextView(R.id.tv_name).setTextColor(Color.parseColor(mTextColor));
            if (!TextUtils.isEmpty(mLabelColor)) holder.getTextView(R.id.tv_sub).setTextColor(Color.parseColor(mLabelColor));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        ImageView icon = holder.getImageView(R.id.iv_icon);
        // An empty head URL sets the default icon directly; a non-empty one shows it as the
        // placeholder while loading.
        if (!TextUtils.isEmpty(item.head)) {
            Picasso.get().load(item.head).placeholder(R.drawable.vellator_icon_new).into(icon);
        } else {
            icon.setImageResource(R.drawable.vellator_icon_new);
        }
    }
}
