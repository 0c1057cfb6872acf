/*
 * Supplies a ListView with health-plan rows, each showing the plan's logo, its name and a
 * "days/type name" line. The caller's list is kept by reference. refresh swaps in a new list and
 * records an isCustom flag, and refresh, add and clear all call notifyDataSetChanged. Section
 * indexing maps each position to itself.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.entity.PlanDataItem;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HealthPlanListAdapter extends BaseAdapter implements SectionIndexer {

    LayoutInflater inflater;
    /**
     * The caller's list, kept by reference, so add and clear change the caller's list too.
     */
    private ArrayList<PlanDataItem> items;
    private Context mContext;
    private boolean isCustom = false;

    public HealthPlanListAdapter(Context context, ArrayList<PlanDataItem> list) {
        this.mContext = context;
        this.items = list;
        // Built once from the context and reused for every new row.
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 刷新数据
     */
    public void refresh(ArrayList<PlanDataItem> list, boolean isCustom) {
        this.isCustom = isCustom;
        // The old list is cleared before the reference is replaced, unless the same list
        // instance is passed in.
        if (items != list) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void add(ArrayList<PlanDataItem> list) {
        // Appends in place to the list that is held.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PlanDataItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_health_plan, null);
            holder = new ViewHolder();
            holder.ivBg = convertView.findViewById(R.id.iv_item_bg);
            holder.tvTitle = convertView.findViewById(R.id.tv_item_title);
            holder.tvDesc = convertView.findViewById(R.id.tv_item_desc);
            // The holder is stored as the tag, so recycled rows reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlanDataItem item = items.get(position);
        // The logo loads only when non-empty. Otherwise the recycled view's image is cleared.
        if (!StringUtil.isEmpty(item.getPlanlogo(), true)) {
            ImageLoader.getInstance().displayImage(item.getPlanlogo(), holder.ivBg);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.ivBg);
            holder.ivBg.setImageDrawable(null);
        }
        holder.tvTitle.setText(item.getPlanname());
        // Plan length and type name are joined around the day suffix. For example, a length of 7
        // and a type name T give "7天/T".
        holder.tvDesc.setText(item.getPlanlength() + "天/" + item.getTypename());
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Every position is its own section, so section n maps back to position n.
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Mirrors getPositionForSection: the section of a position is the position.
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    class ViewHolder {
        public ImageView ivBg;
        public TextView tvTitle;
        public TextView tvDesc;
    }
}
