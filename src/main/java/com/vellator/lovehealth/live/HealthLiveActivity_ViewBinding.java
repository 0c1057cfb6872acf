/*
 * Binds the four view fields of HealthLiveActivity by id from a root view and nulls them on
 * unbind. The one-argument constructor uses the window's decor view as root, so it has to run
 * after setContentView. Each lookup is required: a missing id or a wrong view type throws an
 * exception naming the field.
 */
package com.vellator.lovehealth.live;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthLiveActivity_ViewBinding implements Unbinder {
    private HealthLiveActivity target;

    public HealthLiveActivity_ViewBinding(HealthLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthLiveActivity_ViewBinding(HealthLiveActivity target, View source) {
        this.target = target;

        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left , "field 'btnLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
        target.actListView = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'actListView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled first, so a second unbind finds null
        // and throws.
        HealthLiveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnLeft = null;
        target.titleCenter = null;
        target.actListView = null;
        target.refreshLayout = null;
    }

}
