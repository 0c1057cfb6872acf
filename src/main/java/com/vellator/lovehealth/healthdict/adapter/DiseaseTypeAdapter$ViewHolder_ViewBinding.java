/*
 * Binds the type-name text and its LinearLayout container of a DiseaseTypeAdapter.ViewHolder from
 * a row view, and sets both to null on unbind.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DiseaseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiseaseTypeAdapter.ViewHolder target;

  public DiseaseTypeAdapter$ViewHolder_ViewBinding(DiseaseTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or belongs to another
    // view class.
    target.tvItemDiseaseType = Utils.findRequiredViewAsType(source, R.id.tv_item_disease_type, "field 'tvItemDiseaseType'", TextView.class);
    target.llItemDictType = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_type, "field 'llItemDictType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiseaseTypeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemDiseaseType = null;
    target.llItemDictType = null;
  }
}
