/*
 * Binds the eight view fields of AddFamilyActivity by id from a root view and nulls them on
 * unbind. The one-argument constructor uses the window's decor view as root, so the content view
 * must already be set. Each lookup is required, and a missing id or mismatched type throws an
 * exception that names the field.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;

public class AddFamilyActivity_ViewBinding implements Unbinder {
    private AddFamilyActivity target;

    public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
        this.target = target;

        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left , "field 'btnBack'", TextView.class);
        target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
        target.actListView = Utils.findRequiredViewAsType(source, R.id.homo_list, "field 'actListView'", ListView.class);
        // Because the field is a plain View, only its presence is checked, not its type. The
        // activity's scroll listener later changes its alpha.
        target.titleBarBgView = Utils.findRequiredView(source, R.id.vellator_actionbar_bg, "field 'titleBarBgView'");
        target.add2 = Utils.findRequiredViewAsType(source, R.id.add2, "field 'add2'", Button.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", Button.class);
    }

    @Override
    public void unbind() {
        // Nulling target before the fields means a second unbind sees null and throws, instead of
        // clearing the fields again.
        AddFamilyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is cleared here, so any new binding must be
        // added in both places.
        target.mMultiStateView = null;
        target.titleBar = null;
        target.btnBack = null;
        target.btnCenter = null;
        target.actListView = null;
        target.titleBarBgView = null;
        target.add2 = null;
        target.add = null;

    }

}
