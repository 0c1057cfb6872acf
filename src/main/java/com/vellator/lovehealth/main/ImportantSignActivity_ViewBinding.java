/*
 * Assigns ImportantSignActivity's three view fields from a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup throws, naming the field, when the id is missing or the view has the wrong type.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ImportantSignActivity_ViewBinding implements Unbinder {
  private ImportantSignActivity target;

  @UiThread
  public ImportantSignActivity_ViewBinding(ImportantSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportantSignActivity_ViewBinding(ImportantSignActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportantSignActivity target = this.target;
    // unbind may run only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
  }
}
