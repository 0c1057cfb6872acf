/*
 * Looks up the list, the empty-state layout, the back button and the title view of
 * HistoryHealthCardActivity by id and stores them in its fields. If a view is missing or has the
 * wrong type, the lookup fails with the field's name, and unbind clears them.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HistoryHealthCardActivity_ViewBinding implements Unbinder {
  private HistoryHealthCardActivity target;

  public HistoryHealthCardActivity_ViewBinding(HistoryHealthCardActivity target) {
    // Looks in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryHealthCardActivity_ViewBinding(HistoryHealthCardActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryHealthCardActivity target = this.target;
    // unbind may run only once; after that, target is null and the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that was bound so the activity no longer holds its views.
    target.mRecyclerView = null;
    target.mNoData = null;
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
  }
}
