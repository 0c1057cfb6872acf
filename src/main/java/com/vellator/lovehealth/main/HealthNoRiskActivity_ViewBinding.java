/*
 * Binds HealthNoRiskActivity's ten view fields to views looked up by id, each checked against the
 * field's type, and nulls them all on unbind. The one-argument constructor uses the activity's
 * decor view as the search root, so the content view must already be set, which onCreate does
 * before binding. A missing or mistyped view makes the lookup throw.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;

public class HealthNoRiskActivity_ViewBinding implements Unbinder {
  private HealthNoRiskActivity target;

  /**
   * Delegates to the two-argument form with the window's decor view, which contains every view
   * added by setContentView.
   */
  public HealthNoRiskActivity_ViewBinding(HealthNoRiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthNoRiskActivity_ViewBinding(HealthNoRiskActivity target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoSlideListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mAfterLodingHintLayout = Utils.findRequiredViewAsType(source, R.id.after_loding_hint_layout, "field 'mAfterLodingHintLayout'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HealthNoRiskActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no view references after unbind.
    target.tv1 = null;
    target.btn_title_left = null;
    target.tv2 = null;
    target.more = null;
    target.mListView = null;
    target.toolbar = null;
    target.title = null;
    target.mAfterLodingHintLayout = null;
    target.mContentLayout = null;
    target.scrollView = null;
  }
}
