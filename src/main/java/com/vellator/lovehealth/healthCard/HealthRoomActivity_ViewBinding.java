/*
 * Looks up the recycler view, back button and title view of HealthRoomActivity by id and stores
 * them in its fields. If a view is missing or has the wrong type, the lookup fails with the
 * field's name. unbind clears the fields once.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthRoomActivity_ViewBinding implements Unbinder {
  private HealthRoomActivity target;

  public HealthRoomActivity_ViewBinding(HealthRoomActivity target) {
    // Searches the window's decor view, so this must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public HealthRoomActivity_ViewBinding(HealthRoomActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthRoomActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnBack = null;
    target.btnCenter = null;
  }
}
