/*
 * Looks up the fragment's list view and MultiStateView in the inflated layout by id and stores
 * them in its fields. unbind sets both fields back to null. A missing id or a wrong view type
 * fails during binding, and a second unbind throws because target is already null.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;

public class PersonItemFragment_ViewBinding implements Unbinder {
    private PersonItemFragment target;

    public PersonItemFragment_ViewBinding(PersonItemFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
        PersonItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.mMultiStateView = null;
    }
}
