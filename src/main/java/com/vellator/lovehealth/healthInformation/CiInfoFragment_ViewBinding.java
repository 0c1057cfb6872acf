/*
 * Binds the fragment's recycler view, refresh layout and multi-state view by id when
 * ButterKnife.bind runs in onCreateView, and throws if a required view is missing or has the wrong
 * type. unbind sets the same fields to null.
 */
package com.vellator.lovehealth.healthInformation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CiInfoFragment_ViewBinding implements Unbinder {
    private CiInfoFragment target;

    public CiInfoFragment_ViewBinding(CiInfoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
        CiInfoFragment target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mMultiStateView = null;
    }
}
