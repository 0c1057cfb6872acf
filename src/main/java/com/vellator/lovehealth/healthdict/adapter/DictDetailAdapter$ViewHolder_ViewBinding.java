/*
 * Looks up each view of one detail-list row inside the given row view and stores it in the
 * matching field of a DictDetailAdapter.ViewHolder, and unbind sets those fields back to null.
 * Binding happens in the constructor. unbind works only once, because it clears its own target
 * reference and throws on a second call.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DictDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private DictDetailAdapter.ViewHolder target;

  public DictDetailAdapter$ViewHolder_ViewBinding(DictDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another class, so a row layout without one of these ids fails here
    // rather than later.
    target.tvItemDictGroupName = Utils.findRequiredViewAsType(source, R.id.tv_item_dict_group_name, "field 'tvItemDictGroupName'", TextView.class);
    target.ivItemDictArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_dict_arrow, "field 'ivItemDictArrow'", ImageView.class);
    target.rlItemDictGroup = Utils.findRequiredViewAsType(source, R.id.rl_item_dict_group, "field 'rlItemDictGroup'", RelativeLayout.class);
    target.llItemDictDetailGroup = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_detail_group, "field 'llItemDictDetailGroup'", LinearLayout.class);
    target.tvItemDictDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_dict_detail, "field 'tvItemDictDetail'", TextView.class);
    target.ivItemDictDetail = Utils.findRequiredViewAsType(source, R.id.iv_item_dict_detail, "field 'ivItemDictDetail'", ImageView.class);
    target.llItemDictDetailChild = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_detail_child, "field 'llItemDictDetailChild'", LinearLayout.class);
    // The circle view is looked up without a type check, so any View subclass is accepted.
    target.circleItemDictDetail = Utils.findRequiredView(source, R.id.circle_item_dict_detail, "field 'circleItemDictDetail'");
  }

  @Override
  public void unbind() {
    DictDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the guard above reject any later call.
    this.target = null;

    target.tvItemDictGroupName = null;
    target.ivItemDictArrow = null;
    target.rlItemDictGroup = null;
    target.llItemDictDetailGroup = null;
    target.tvItemDictDetail = null;
    target.ivItemDictDetail = null;
    target.llItemDictDetailChild = null;
    target.circleItemDictDetail = null;
  }
}
