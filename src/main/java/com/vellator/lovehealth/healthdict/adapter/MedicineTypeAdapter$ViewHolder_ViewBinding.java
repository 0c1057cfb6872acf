/*
 * Binds the two row views of a MedicineTypeAdapter.ViewHolder and sets them to null on unbind; it
 * uses the same ids and field names as the disease-type binding.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MedicineTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineTypeAdapter.ViewHolder target;

  public MedicineTypeAdapter$ViewHolder_ViewBinding(MedicineTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw IllegalStateException if the row layout lacks these ids or they hold
    // other view classes.
    target.tvItemDiseaseType = Utils.findRequiredViewAsType(source, R.id.tv_item_disease_type, "field 'tvItemDiseaseType'", TextView.class);
    target.llItemDictType = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_type, "field 'llItemDictType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MedicineTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind throw.
    this.target = null;

    target.tvItemDiseaseType = null;
    target.llItemDictType = null;
  }
}
