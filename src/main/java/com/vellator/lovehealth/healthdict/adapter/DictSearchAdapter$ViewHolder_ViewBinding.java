/*
 * Fills the six view fields of a DictSearchAdapter.ViewHolder from a search-result row view and
 * sets them to null again on unbind. Binding happens once in the constructor, and unbind works
 * only once per instance.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DictSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DictSearchAdapter.ViewHolder target;

  public DictSearchAdapter$ViewHolder_ViewBinding(DictSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name if the id is absent or
    // the view is not of the requested class.
    target.ivItemSearchType = Utils.findRequiredViewAsType(source, R.id.iv_item_search_type, "field 'ivItemSearchType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivItemSearch = Utils.findRequiredViewAsType(source, R.id.iv_item_search, "field 'ivItemSearch'", ImageView.class);
    // The row root is requested as a LinearLayout, so a layout where this id is another kind of
    // container fails this cast.
    target.rlItemReportMain = Utils.findRequiredViewAsType(source, R.id.rl_item_report_main, "field 'rlItemReportMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DictSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemSearchType = null;
    target.tvName = null;
    target.tvMore = null;
    target.tvDesc = null;
    target.ivItemSearch = null;
    target.rlItemReportMain = null;
  }
}
