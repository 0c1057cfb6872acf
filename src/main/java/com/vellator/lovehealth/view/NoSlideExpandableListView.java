package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that does not scroll itself: it takes the full height of all its rows, so
 * it can sit inside a ScrollView.
 */
public class NoSlideExpandableListView extends ExpandableListView {

    public NoSlideExpandableListView(Context context) {
        super(context);
    }

    public NoSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlideExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
