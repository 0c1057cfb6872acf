/*
 * Binds the six views that ReportAnalysisActivity marks with @BindView. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * root. ButterKnife's findRequiredViewAsType throws, quoting the field name, when a view is
 * missing or of another type. unbind clears the target reference first and then nulls every bound
 * field, so a second call throws IllegalStateException instead of running again.
 */
package com.sydevex.report.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;
import com.google.android.material.appbar.AppBarLayout;

public class ReportAnalysisActivity_ViewBinding implements Unbinder {

    private ReportAnalysisActivity target;

    public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target) {
        // The decor view is the window's root, so every view set with setContentView lies beneath
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {

        ReportAnalysisActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields is what makes a repeated unbind hit the check
        // above.
        this.target = null;

        target.mRecyclerView = null;
        target.mToolbar = null;
        target.mDate = null;
        target.tv_title = null;
        target.mAppbar = null;
        target.title = null;
    }
}
