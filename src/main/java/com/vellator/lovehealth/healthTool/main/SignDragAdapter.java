/*
 * Lets the user drag records into a new order and saves that order. setDrag attaches an
 * ItemTouchHelper to the RecyclerView and enables dragging. Each row's handle starts a drag on
 * touch-down. When a drag ends, the list is rebound and saveSort splits the current data by the
 * hide flag into two JSON lists stored in UserCache. setDrag must run before rows are bound,
 * because the touch handler uses mItemTouchHelper.
 */
package com.vellator.lovehealth.healthTool.main;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.vellator.lovehealth.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 排版签适配器
 */
public class SignDragAdapter extends BaseItemDraggableAdapter<RecordEntity, BaseViewHolder> {

    /**
     * Set in setDrag; it is null until then.
     */
    private ItemTouchHelper mItemTouchHelper;

    public SignDragAdapter(List<RecordEntity> data) {
        super(R.layout.adapter_sign_ranking, data);
    }

    public void setDrag(RecyclerView mRecyclerView) {
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        enableDragItem(mItemTouchHelper);
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Rebinds all rows after the drop, then stores the new order.
                notifyDataSetChanged();
                saveSort();
            }
        };
        setOnItemDragListener(listener);
    }

    /**
     * Walks the data in its current order and turns each entity into a JsonObject through a JSON
     * string round trip. Hidden entries go to the other list and the rest to the rank list, so
     * each list keeps its relative order.
     */
    private void saveSort() {
        List<JsonObject> stackObjects = new ArrayList<>();
        List<JsonObject> otherStackObjects = new ArrayList<>();
        for (int idx = 0; idx < getData().size(); idx++) {
            RecordEntity entity = getData().get(idx);
            JsonObject jsonObject = JsonUtil.toJsonObject(JsonUtil.toJson(entity));
            if (entity.hide) {
                otherStackObjects.add(jsonObject);
            } else {
                stackObjects.add(jsonObject);
            }
        }

        UserCache.getInstance().setSignRankList(stackObjects);
        UserCache.getInstance().setSignOtherList(otherStackObjects);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        helper.setImageResource(R.id.iv_icon, item.icon);
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.iv_ranking).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Starts the drag at once on touch-down of the handle, with no long press.
                    // Returning false lets the event go on to other handlers.
                    mItemTouchHelper.startDrag(helper);
                }
                return false;
            }
        });
        // Hidden entries show no handle.
        helper.getView(R.id.iv_ranking).setVisibility(item.hide ? View.GONE : View.VISIBLE);
        helper.getView(R.id.view_gap).setVisibility(View.GONE);
    }
}
