/*
 * Assigns the search-result activity's title texts and device list view by id, and clears them on
 * unbind. Lookups are required, so a missing or mistyped view fails when the binding is made.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class SearchBongResultActivity_ViewBinding implements Unbinder {
  private SearchBongResultActivity target;

  /**
   * Binds against the decor view, so the content view must already be set.
   */
  public SearchBongResultActivity_ViewBinding(SearchBongResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBongResultActivity_ViewBinding(SearchBongResultActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.myDevideListView = Utils.findRequiredViewAsType(source, R.id.my_devide_list, "field 'myDevideListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchBongResultActivity target = this.target;
    // Nulling target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.myDevideListView = null;
  }
}
