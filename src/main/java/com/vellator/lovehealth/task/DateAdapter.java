/*
 * Feeds a RecyclerView strip of DateEntity days, each shown as a week label over a day number, and
 * marks one of them as selected with green day text; which one is marked depends on the mode held
 * in flag.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Horizontal date strip of the plan period. While flag is true the day equal to time is marked;
 * after a tap (setFlag(false)) the tapped position set by setSelevtItem is marked.
 */
public class DateAdapter extends BaseRecyclerViewAdapter<DateEntity, BaseRecyclerViewViewHolder> {

    private String time;
    /**
     * -1 matches no position, so in tap mode nothing is marked until setSelevtItem is called.
     */
    private int selectItem = -1;
    /**
     * True means the mark follows the date string in time; false means it follows selectItem.
     * Neither setter refreshes the list, so the caller must notify the adapter after switching.
     */
    private boolean flag = true;

    public DateAdapter(Context context, List<DateEntity> list, String time) {
        super(context);
        this.time = time;
        if (list != null) {
            mDatas.addAll(list);
        }
    }

    public void setSelevtItem(int position) {
        this.selectItem = position;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_food_date;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public void refresh(List<DateEntity> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, DateEntity item, int position) {
        TextView week = holder.getTextView(R.id.tv_item_date_week);
        TextView day = holder.getTextView(R.id.tv_item_date_day);
        week.setText(item.week);
        day.setText(item.day);
        // In date mode a day whose date is null is never marked, and the match is exact string
        // equality, so time must use the same format as DateEntity.date.
        boolean selected = flag ? item.date != null && item.date.equals(time) : position == selectItem;
        holder.itemView.setSelected(selected);
        day.setTextColor(context.getResources().getColor(selected ? R.color.common_green : R.color.black));
    }
}
