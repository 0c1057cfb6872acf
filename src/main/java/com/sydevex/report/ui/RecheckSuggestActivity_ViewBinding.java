/*
 * Binds the four views that RecheckSuggestActivity marks with @BindView. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * root. ButterKnife's findRequiredViewAsType throws, quoting the field name, when a view is absent
 * or of another type. unbind nulls the target and each bound field, and a second call throws
 * IllegalStateException.
 */
package com.sydevex.report.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.report.R;

public class RecheckSuggestActivity_ViewBinding implements Unbinder {

    private RecheckSuggestActivity target;

    public RecheckSuggestActivity_ViewBinding(RecheckSuggestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecheckSuggestActivity_ViewBinding(RecheckSuggestActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBack'", TextView.class);
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitleContent'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {

        RecheckSuggestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.mBack = null;
        target.mTitleContent = null;
        target.mRecyclerview = null;
        target.mMultiStateView = null;
    }
}
