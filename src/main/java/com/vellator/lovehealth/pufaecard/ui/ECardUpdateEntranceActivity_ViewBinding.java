/*
 * Looks up the seven annotated view fields of ECardUpdateEntranceActivity by id, then clears them
 * again in unbind. The one-argument constructor searches from the activity window's decor view.
 * Utils.findRequiredViewAsType throws if a view is absent or has a different type, so binding
 * fails early in either case.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ECardUpdateEntranceActivity_ViewBinding implements Unbinder {
    private ECardUpdateEntranceActivity target;

    public ECardUpdateEntranceActivity_ViewBinding(ECardUpdateEntranceActivity target) {
        // Using the decor view as the root lets the ids be found anywhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ECardUpdateEntranceActivity_ViewBinding(ECardUpdateEntranceActivity target, View source) {
        this.target = target;

        target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
        target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
        target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
        target.tv_lable_job_selected = Utils.findRequiredViewAsType(source, R.id.tv_lable_job_selected, "field 'tv_lable_job_selected'", TextView.class);
        target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
        target.tv_address_selected = Utils.findRequiredViewAsType(source, R.id.tv_address_selected, "field 'tv_address_selected'", TextView.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    }

    @Override
    public void unbind() {
        ECardUpdateEntranceActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null means the activity no longer references these views after
        // unbind.
        target.btn_title_left = null;
        target.text_title_center = null;
        target.rl_job = null;
        target.tv_lable_job_selected = null;
        target.rl_address = null;
        target.tv_address_selected = null;
        target.btn_next = null;
    }
}
