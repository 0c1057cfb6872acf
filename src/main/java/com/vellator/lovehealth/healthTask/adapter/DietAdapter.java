/*
 * Supplies a ListView with diet entries grouped by meal type. Each row shows a food's name, its
 * amount and an icon, and the first row of each meal type also shows a meal header. The adapter
 * keeps the caller's list by reference, so refresh, add and clear change that list and then call
 * notifyDataSetChanged to redraw. getView reuses row views through a ViewHolder tag. It finds
 * where headers go by asking getPositionForSection for the first index whose type matches the
 * row's type, so only the first row of each type gets a header.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DietDetailEntity;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DietAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The caller's list, kept by reference rather than copied, so add and clear also change the
     * list the caller passed in. It must not be null, because every read calls methods on it
     * directly.
     */
    private ArrayList<DietDetailEntity> items;

    private Context mContext;

    public DietAdapter(Context context, ArrayList<DietDetailEntity> list) {
        this.items = list;
        this.mContext = context;
    }

    /**
     * 刷新数据
     */
    public void refresh(ArrayList<DietDetailEntity> list) {
        // The old list is cleared before the new one replaces it, unless the list already held is
        // passed again. Any outside reference to a replaced old list is emptied too.
        if (items != list) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void add(ArrayList<DietDetailEntity> list) {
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
    public DietDetailEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list and not a particular
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diet, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_diet);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_diet_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_item_diet_num);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_diet_title);
            holder.rl_section = (RelativeLayout) convertView.findViewById(R.id.rl_item_diet_section);
            // The tag carries the holder, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DietDetailEntity item = items.get(position);
        holder.tv_name.setText(item.getName());
        // The food_nums format string gets the actual amount as its argument.
        holder.tv_num.setText(mContext.getString(R.string.food_nums, item.getActualamo()));
        // Ids 3 to 8 use bundled icons. Any other id loads the image URL, and a null or empty URL
        // clears the recycled view's current image.
        switch (item.getId()) {
            case 3:
                //谷类
                holder.iv_icon.setImageResource(R.drawable.bg_diet_grain);
                break;
            case 4:
                //蔬菜
                holder.iv_icon.setImageResource(R.drawable.bg_diet_vegetable);
                break;
            case 5:
                //水果
                holder.iv_icon.setImageResource(R.drawable.bg_diet_fruit);
                break;
            case 6:
                //奶及制品
                holder.iv_icon.setImageResource(R.drawable.bg_diet_milk);
                break;
            case 7:
                //鱼禽豆肉
                holder.iv_icon.setImageResource(R.drawable.bg_diet_fish);
                break;
            case 8:
                //油脂
                holder.iv_icon.setImageResource(R.drawable.bg_diet_oil);
                break;
            default:
                if (items.get(position).getImageurl() !=null && !items.get(position).getImageurl().equals("")) {
                    ImageLoader.getInstance().displayImage(items.get(position).getImageurl(),holder.iv_icon);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.iv_icon);
                    holder.iv_icon.setImageDrawable(null);
                }
                break;
        }

        // A row shows a header only when it is the first index of its type. Example: with types
        // [1,1,2], position 0 maps to section 1 and first index 0, so it shows a header. Position
        // 1 gets first index 0, which differs from 1, so its header is hidden. Position 2 maps to
        // section 2 and first index 2, so it shows a header.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.rl_section.setVisibility(View.VISIBLE);
            // Type 1 is breakfast, 2 is lunch and 3 is dinner. Any other value falls through to
            // the extra-meal title.
            if (items.get(position).getType() == 1) {
                holder.tv_title.setText(HealthApplication.getContext().getString(R.string.breakfast));
            } else if (items.get(position).getType() == 2) {
                holder.tv_title.setText(HealthApplication.getContext().getString(R.string.lunch));
            } else if (items.get(position).getType() == 3) {
                holder.tv_title.setText(HealthApplication.getContext().getString(R.string.dinner));
            } else {
                //加餐
                holder.tv_title.setText(HealthApplication.getContext().getString(R.string.add_meal));
            }
        } else {
            // The header must be hidden explicitly, because a recycled view may still show one
            // from an earlier row.
            holder.rl_section.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section label objects are provided; a section is just the raw type value.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first index whose type equals the section, or -1 when no
        // item has that type.
        for (int i = 0; i < getCount(); i++) {
            int sortStr = items.get(i).getType();
            if (sortStr == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section of a row is its meal type value itself.
        return items.get(position).getType();
    }

    /**
     * Caches the child views of a row so that binding does not search the view tree again.
     */
    private class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_num;
        public TextView tv_title;
        public RelativeLayout rl_section;
    }

}
