/*
 * RecyclerView adapter that shows recheck suggestions in report_item_section rows. It holds the
 * activity so the accept button can call back into it. The status from setStatus decides the
 * button's label and enabled state. refresh and setStatus both redraw, so the two can be called in
 * either order.
 */
package com.sydevex.report.adapter;

import android.view.View;
import android.widget.Button;

import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.report.R;
import com.sydevex.report.ui.RecheckSuggestActivity;

import java.util.List;

/**
 * Recheck suggestions, one row each; the last row carries the accept button. Status 1 means the
 * suggestions were already accepted, so the button is shown disabled.
 */
public class RecheckSuggestAdapter extends BaseRecyclerViewAdapter<RecheckSuggestEntity.Data.Item, BaseRecyclerViewViewHolder> {

    /**
     * Held so that getAcceptRecheck can be called when the button is tapped.
     */
    private RecheckSuggestActivity activity;
    private int status;

    public RecheckSuggestAdapter(RecheckSuggestActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The status defaults to 0 until set, which leaves the button active.
     */
    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.report_item_section;
    }

    @Override
    public int getType(int position) {
        // All rows share one view type.
        return 0;
    }

    @Override
    public void refresh(List<RecheckSuggestEntity.Data.Item> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, RecheckSuggestEntity.Data.Item item, int position) {
        holder.getTextView(R.id.report_section_title).setText(item.title);
        holder.getTextView(R.id.report_section_content).setText(item.content);
        Button accept = (Button) holder.getView(R.id.report_section_button);
        // Only the last position shows the button. With an empty list, no row gets it.
        if (position == mDatas.size() - 1) {
            accept.setVisibility(View.VISIBLE);
            // Status 1 disables the button and switches its label to the accepted text. Any other
            // value, including the default 0, leaves it enabled with the accept label.
            accept.setEnabled(status != 1);
            accept.setText(context.getString(status == 1 ? R.string.report_recheck_accepted : R.string.report_accept_recheck));
            // The listener is set again on each bind of the last row. A disabled button does not
            // deliver the click.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getAcceptRecheck();
                }
            });
        } else {
            accept.setVisibility(View.GONE);
        }
    }
}
