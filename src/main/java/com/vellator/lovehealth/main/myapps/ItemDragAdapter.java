/*
 * Shows app items as a draggable grid and keeps one blank placeholder item at the end whenever
 * fewer than 11 real items are present. notifyDragAdapter removes any old placeholder, appends a
 * new one if needed and records this in mEmptyView. convert draws the placeholder as an empty
 * cell. inRange uses mEmptyView to stop drags from moving into or out of the placeholder's slot.
 */
package com.vellator.lovehealth.main.myapps;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<HealthToolsListEntity.HealthTools.AppItem, BaseViewHolder> {
    /**
     * Id that marks the placeholder item. Real items are assumed never to use this value.
     */
    public static int mNotFull = -99;
    /**
     * True while the last element of the data is the placeholder.
     */
    private boolean mEmptyView;

    public boolean ismEmptyView() {
        return mEmptyView;
    }

    //构造函数，接收数据源，布局固定为item_privilege
    public ItemDragAdapter(List<HealthToolsListEntity.HealthTools.AppItem> data) {
        super(R.layout.item_privilege, data);
    }

    //提供修改数据源方法，这样可以同步数据源与Adapter数据
    public void notifyDragAdapter() {
        // The old placeholder is removed first, so the size check counts only real items. For
        // example, 5 real items plus an old placeholder become 5, then the new placeholder makes
        // 6, and mEmptyView is true. With 11 real items, no placeholder is added.
        clearEmpty(getData());
        //少于11个时在末尾补一个空的占位Item
        if (getData().size() < 11) {
            //添加1个空白的Item用来占位
            HealthToolsListEntity.HealthTools.AppItem appItem = new HealthToolsListEntity.HealthTools.AppItem();
            appItem.id = mNotFull;
            appItem.name = "";
            appItem.logo = "";
            getData().add(appItem);
            mEmptyView = true;
        } else {
            mEmptyView = false;
        }
        notifyDataSetChanged();
    }

    public void clearEmpty(List<HealthToolsListEntity.HealthTools.AppItem> list) {
        for (HealthToolsListEntity.HealthTools.AppItem appItem : list) {
            // Only the first placeholder is removed. The loop stops right after the removal
            // because continuing to iterate a list that was just changed would throw
            // ConcurrentModificationException when list is the adapter's own data.
            if (appItem.id == mNotFull) {
                getData().remove(appItem);
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthToolsListEntity.HealthTools.AppItem item) {
        //id为mNotFull的占位Item不显示文字、图标和编辑按钮
        if (mNotFull == item.id) {
            //占位Item用空布局填充
            helper.itemView.setBackgroundResource(R.drawable.empty_privilege);
            helper.setVisible(R.id.tv_privilege, false);
            helper.setVisible(R.id.iv_edit, false);
            helper.setVisible(R.id.iv_privilege, false);
        } else {
            // Visibility and background are reset here because a recycled view may last have shown
            // the placeholder, which hid them.
            helper.setVisible(R.id.tv_privilege, true);
            helper.setVisible(R.id.iv_edit, true);
            helper.setVisible(R.id.iv_privilege, true);
            helper.itemView.setBackgroundResource(R.drawable.shape_privilege_edit);
            helper.setText(R.id.tv_privilege, item.name);
            ImageView imageView = helper.getView(R.id.iv_privilege);
            ImageLoader.getInstance().displayImage(item.logo, imageView);
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Adjacent swaps move the dragged item and shift the ones between. For from 1 and to 3,
        // swap(1,2) and then swap(2,3) put the item at 3, and the former items 2 and 3 end at 1
        // and 2.
        if (inRange(from) && inRange(to)) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // The drag listener is told of the move even when the range check rejected the swap.
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    //占位Item存在时不可参与拖动
    private boolean inRange(int position) {
        // With a placeholder present, the last index is excluded. For 6 elements, only positions 0
        // to 4 are accepted.
        if (mEmptyView) {
            return position >= 0 && position < mData.size() - 1;
        } else {
            return position >= 0 && position < mData.size();
        }
    }
}
