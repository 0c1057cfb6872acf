/*
 * Spaces the items of a grid or staggered-grid RecyclerView evenly. The left and right insets are
 * split so that every column loses the same total width, and each row after the first gets a top
 * gap. The divider drawable is read from the theme's listDivider attribute.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 分割线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int space;
    private Drawable mDivider;
    public DividerGridItemDecoration(Context context) {
        // 通过检索 Android 系统内置的 listDivider 属性，获取到系统中 listDivider 的样式
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.mDivider = a.getDrawable(0);
        a.recycle();
    }
    public DividerGridItemDecoration(Context context, int space) {
        this(context);
        // With the one-argument constructor, space keeps its default of 0, so no gaps are added.
        this.space = space;
    }

    /**
     * Returns -1 for any layout manager other than the two grid types.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // The column number assumes each item occupies one span. For space 30 and 3 columns,
        // column 0 gets left 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0.
        // Each item therefore loses 20 px, and neighbouring insets add up to 30.
        int column = position % spanCount;
        outRect.left = space * column / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Items in the first row (positions 0 to spanCount-1) get no top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
