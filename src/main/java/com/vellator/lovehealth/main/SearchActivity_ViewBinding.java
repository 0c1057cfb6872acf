/*
 * Connects SearchActivity's fields to the views in its layout by id and attaches click listeners
 * that forward to onViewClicked. Five clickable views are kept in their own fields so unbind can
 * later remove their listeners. Two of them, tv_back and tv_search, have no field in the activity
 * and are bound only for clicks. unbind sets every activity field to null and detaches the
 * listeners, and throws if it is called a second time.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Each of these holds one clickable view so unbind can detach its listener; the names are used
     * as they stand.
     */
    private View view7f090298;
    private View view7f09041b;
    private View view7f09076b;
    private View view7f09074d;
    private View view7f0908d7;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so every id must be found somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // findRequiredView fails with an exception naming this field and method when the id is not
        // in the layout; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view7f090298 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
        // onViewClicked, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        view7f09041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        // lineHistory is declared as a plain View, so no cast is needed.
        target.lineHistory = Utils.findRequiredView(source, R.id.line_history, "field 'lineHistory'");
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'clearHistory' and method 'onViewClicked'");
        target.clearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'clearHistory'", TextView.class);
        view7f09076b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        // The back button is bound only for its click and is kept only in view7f09074d.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view7f09074d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search button, like the back button, has no activity field; only its click is wired.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view7f0908d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled, so any code in the activity that uses them after
        // unbind meets null.
        target.etSearch = null;
        target.ivClear = null;
        target.llSearch = null;
        target.tvHot = null;
        target.rvHot = null;
        target.tvHistory = null;
        target.lineHistory = null;
        target.rvHistory = null;
        target.clearHistory = null;
        target.rvNews = null;
        target.refreshLayout = null;
        target.multiStateView = null;

        // Listeners are removed so these views no longer call into the activity after unbind.
        view7f090298.setOnClickListener(null);
        view7f090298 = null;
        view7f09041b.setOnClickListener(null);
        view7f09041b = null;
        view7f09076b.setOnClickListener(null);
        view7f09076b = null;
        view7f09074d.setOnClickListener(null);
        view7f09074d = null;
        view7f0908d7.setOnClickListener(null);
        view7f0908d7 = null;
    }
}
