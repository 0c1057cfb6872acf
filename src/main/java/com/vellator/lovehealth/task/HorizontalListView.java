/*
 * Lays out every view of a ListAdapter side by side in one horizontal LinearLayout inside the
 * scroll view, with no recycling. setAdapter moves the data-set observer from the old adapter to
 * the new one and then rebuilds. Any later change or invalidation the adapter reports triggers
 * rebuild again, which throws away all rows and asks the adapter for fresh ones.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways. All rows are built at once (the lists shown
 * here are short) and rebuilt when the adapter's data changes; a tap on a row goes to the item
 * click listener (its parent argument is null, this is no AdapterView).
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Change and invalidation are handled the same way because rebuild always starts from an empty
     * container.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps a replaced adapter from rebuilding this view when its own data
        // changes later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void rebuild() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter creates a new view for each position on
            // every rebuild.
            final View child = adapter.getView(i, null, container);
            // Each row captures its own position in a final copy, so a tap reports that index; the
            // item id is looked up from the adapter only when the tap happens.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set or replaced after the
                    // rows already exist.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(child);
        }
    }
}
