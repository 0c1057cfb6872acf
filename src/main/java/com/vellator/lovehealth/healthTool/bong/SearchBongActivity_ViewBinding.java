/*
 * Finds the title views, search button, hint text and GIF view of the search activity by id and
 * assigns them to its fields. unbind later clears those fields. Each lookup is required, so a
 * missing id or wrong view type fails at bind time, and unbind works only once.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

import pl.droidsonroids.gif.GifImageView;

public class SearchBongActivity_ViewBinding implements Unbinder {
  private SearchBongActivity target;

  /**
   * Searches from the decor view, so setContentView must have run before this.
   */
  public SearchBongActivity_ViewBinding(SearchBongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBongActivity_ViewBinding(SearchBongActivity target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
  }

  @Override
  public void unbind() {
    SearchBongActivity target = this.target;
    // The target is nulled first, so repeating unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btn_search = null;
    target.tv_hint = null;
    target.gif = null;
  }
}
