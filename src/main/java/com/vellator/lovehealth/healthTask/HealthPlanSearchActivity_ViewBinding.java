/*
 * Looks up ten views by resource id in a view tree and assigns them to the fields of a
 * HealthPlanSearchActivity, then clears those fields again on unbind. The one-argument constructor
 * uses the activity's window decor view as the root. The two-argument constructor does the
 * lookups, so any view root that holds these ids can be used. unbind works only once: it nulls the
 * stored target first and throws if it finds it already null.
 */
package com.vellator.lovehealth.healthTask;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthPlanSearchActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that it can null the view fields; a null value means the bindings were
   * already cleared.
   */
  private HealthPlanSearchActivity target;

  public HealthPlanSearchActivity_ViewBinding(HealthPlanSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthPlanSearchActivity_ViewBinding(HealthPlanSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class, and the quoted field name appears in that error's message.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.hint_image, "field 'hintImage'", ImageView.class);
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'hintTxt'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.keywordLabel = Utils.findRequiredViewAsType(source, R.id.keyword_label, "field 'keywordLabel'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    HealthPlanSearchActivity target = this.target;
    // A second unbind call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so a repeated call sees null at the check above.
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnSearch = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.hintImage = null;
    target.hintTxt = null;
    target.llError = null;
    target.refreshLayout = null;
    target.keywordLabel = null;
  }
}
