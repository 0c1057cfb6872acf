/*
 * Binds the name text and container LinearLayout of a PhyDeptAdapter.ViewHolder from a row view,
 * using the same ids as the disease and medicine type rows, and sets them to null on unbind.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class PhyDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhyDeptAdapter.ViewHolder target;

  public PhyDeptAdapter$ViewHolder_ViewBinding(PhyDeptAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException naming the field.
    target.tvItemDiseaseType = Utils.findRequiredViewAsType(source, R.id.tv_item_disease_type, "field 'tvItemDiseaseType'", TextView.class);
    target.llItemDictType = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_type, "field 'llItemDictType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhyDeptAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise act on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemDiseaseType = null;
    target.llItemDictType = null;
  }
}
