/*
 * Shows promotions as an expandable list: each promotion is a group header with a radio icon, and
 * a promotion that has gifts gets one child row showing them in a grid. Tapping a header makes
 * that promotion the only one selected by this adapter. The adapter sets and clears the selected
 * flags on the shared Promotion objects, stores the index in lastPosition, redraws the list and
 * passes the position and promotionId to the listener. Group and child ids are plain positions.
 */
package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.util.NumberUtil;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.util.List;

/**
 * 福利选择
 */
public class GiftSelectAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Promotions backing the groups. The adapter writes selected flags into these objects, so the
     * caller's entries change as the user taps.
     */
    private List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> details;
    /**
     * Index of the group last selected through this adapter, or -1 before any tap. It is used to
     * clear the previous flag, so only one header tapped here stays selected.
     */
    private int lastPosition = -1;
    private OnGiftSelectClickListener giftSelectClickListener;

    public interface OnGiftSelectClickListener {
        void onGiftSelect(int position, int promotionId);
    }

    public GiftSelectAdapter(Context context, List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> details, OnGiftSelectClickListener giftSelectClickListener) {
        this.context = context;
        this.details = details;
        this.giftSelectClickListener = giftSelectClickListener;
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each group has either zero children or one: all gifts share a single grid row. A
        // promotion with null or empty gifts has nothing to expand.
        return details.get(i).gifts != null && !details.get(i).gifts.isEmpty() ? 1 : 0;
    }

    @Override
    public Object getGroup(int i) {
        // Returns the position itself rather than a Promotion, so callers read the data from
        // details.
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, and positions shift when the list changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gift_group_header, null);
            holder = new ViewHolderGroup();
            holder.tv_header_name = (TextView) convertView.findViewById(R.id.tv_header_name);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.rl_header = (RelativeLayout) convertView.findViewById(R.id.rl_header);
            holder.tv_gift_num = (TextView) convertView.findViewById(R.id.tv_gift_num);
            holder.rl_group = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        holder.tv_header_name.setText(details.get(groupPosition).promotionDesc);

        // A new listener is set on every bind because views are recycled, and the captured
        // groupPosition must match the row now shown.
        holder.rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header that is already selected does nothing, so the listener fires
                // only on a change. For example, tapping group 2 after group 0 sets group 2's
                // flag, clears group 0's flag and stores 2.
                if (groupPosition != lastPosition) {
                    details.get(groupPosition).selected = true;
                    if (lastPosition != -1) {
                        details.get(lastPosition).selected = false;
                    }
                    lastPosition = groupPosition;

                    // Refreshes every header so the radio icons are redrawn from the flags just
                    // changed.
                    notifyDataSetChanged();
                    if (giftSelectClickListener != null) {
                        giftSelectClickListener.onGiftSelect(groupPosition, details.get(groupPosition).promotionId);
                    }
                }
            }
        });

        holder.iv_select.setImageResource(details.get(groupPosition).selected ?
                R.drawable.icon_radio_btn : R.drawable.icon_radio_btn_off);

        // Labels count from one, so group 0 shows the formatted form of 1.
        holder.tv_gift_num.setText("福利" + NumberUtil.formatInteger((groupPosition + 1)));

        // Uses the same gifts test as getChildrenCount, so headers with a grid row below get a
        // different background from headers that stand alone.
        if (details.get(groupPosition).gifts != null && !details.get(groupPosition).gifts.isEmpty()) {
            holder.rl_header.setBackgroundResource(R.drawable.bg_gift_top_round);
        } else {
            holder.rl_header.setBackgroundResource(R.drawable.bg_gift_header);
        }

        // Every group except the first gets 20dp of top spacing. Both branches set the padding
        // because a recycled view may still carry the other value.
        if (groupPosition != 0) {
            holder.rl_group.setPadding(0, DensityUtil.dip2px(context, 20.0F), 0, 0);
        } else {
            holder.rl_group.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion detail = details.get(i);
        ViewHolderItem holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_gift_grid, null);
            holder = new ViewHolderItem();
            holder.gridView = (UnScrollGridView) convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }
        // The child position is always 0 here given getChildrenCount, so only the group index
        // selects the data. A new grid adapter is built over that promotion's gifts on each bind.
        GiftGridAdapter adapter = new GiftGridAdapter(context, detail.gifts);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setShowLine(true);
        holder.gridView.setShowVerticalLine(false);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private class ViewHolderGroup {
        TextView tv_header_name, tv_gift_num;
        ImageView iv_select;
        RelativeLayout rl_header;
        RelativeLayout rl_group;
    }

    private class ViewHolderItem {
        UnScrollGridView gridView;
    }

}
