/*
 * Expandable sections of one dictionary entry. refresh() loads the sections and opens the first,
 * and toggle() flips one position in the opened set. getView() reads that set to show or hide each
 * section's text. Tapping a title row calls toggle(), which notifies the list so every visible row
 * is rebound with the new state. Open state is kept by position, so it resets whenever refresh()
 * replaces the sections.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DictDetailEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sections of a dictionary entry: a title row that opens or closes the section text below it.
 */
public class DictDetailAdapter extends BaseAdapter {

    private Context context;
    private List<DictDetailEntity.Section> items = new ArrayList<>();
    /**
     * Positions of the open sections; any position not in the set is closed.
     */
    private Set<Integer> opened = new HashSet<>();

    public DictDetailAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the sections; the first one starts open. */
    public void refresh(List<DictDetailEntity.Section> list) {
        // Cleared together because open positions refer to the old list; left over, they would
        // open the same positions in the new one.
        items.clear();
        opened.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Example: three sections load with only position 0 open; an empty or null list leaves
        // nothing open.
        if (!items.isEmpty()) {
            opened.add(0);
        }
        notifyDataSetChanged();
    }

    /** Opens a closed section or closes an open one. */
    public void toggle(int position) {
        // Set.remove returns false when the position was absent, so one call closes an open
        // section or opens a closed one: with {0}, toggle(0) gives {} and toggle(2) gives {0, 2}.
        // The int is boxed and matched by value.
        if (!opened.remove(position)) {
            opened.add(position);
        }
        notifyDataSetChanged();
    }

    public boolean isOpened(int position) {
        return opened.contains(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DictDetailEntity.Section getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dict_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DictDetailEntity.Section item = getItem(position);
        holder.tvItemDictGroupName.setText(item.title);
        holder.tvItemDictDetail.setText(item.content);
        boolean open = isOpened(position);
        // Visibility and arrow state are set on both branches because a recycled row may still
        // carry another section's state.
        holder.llItemDictDetailGroup.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.ivItemDictArrow.setSelected(open);
        // The listener is replaced on every bind so a recycled row toggles its current position,
        // not the one it was first made for.
        holder.rlItemDictGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return convertView;
    }

    /**
     * Views found once by ButterKnife when a row is inflated and kept in that row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_dict_group_name)
        TextView tvItemDictGroupName;
        @BindView(R.id.iv_item_dict_arrow)
        ImageView ivItemDictArrow;
        @BindView(R.id.rl_item_dict_group)
        RelativeLayout rlItemDictGroup;
        @BindView(R.id.ll_item_dict_detail_group)
        LinearLayout llItemDictDetailGroup;
        @BindView(R.id.tv_item_dict_detail)
        TextView tvItemDictDetail;
        @BindView(R.id.iv_item_dict_detail)
        ImageView ivItemDictDetail;
        @BindView(R.id.ll_item_dict_detail_child)
        LinearLayout llItemDictDetailChild;
        @BindView(R.id.circle_item_dict_detail)
        View circleItemDictDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
