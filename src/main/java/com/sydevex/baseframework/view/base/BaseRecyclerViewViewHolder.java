/*
 * Holds one row's view and caches its child views by id, so a recycled row pays for each
 * findViewById once; the typed getters only cast what getView returns.
 */
package com.sydevex.baseframework.view.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseRecyclerViewAdapter. Child views are looked up by id once and kept.
 */
public class BaseRecyclerViewViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecyclerViewViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Checks the cache before the row's view tree; an id not found in the row caches null, so it
     * is looked up again on every call.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * A view under that id that is not a TextView throws ClassCastException.
     */
    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return (RelativeLayout) getView(viewId);
    }
}
