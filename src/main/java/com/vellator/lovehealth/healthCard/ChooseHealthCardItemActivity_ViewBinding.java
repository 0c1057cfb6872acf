/*
 * Looks up four TextViews in a view tree and assigns them to the matching fields of a
 * ChooseHealthCardItemActivity, then clears those fields again on unbind. Butter Knife's
 * findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ChooseHealthCardItemActivity_ViewBinding implements Unbinder {
  private ChooseHealthCardItemActivity target;

  public ChooseHealthCardItemActivity_ViewBinding(ChooseHealthCardItemActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseHealthCardItemActivity_ViewBinding(ChooseHealthCardItemActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
    target.activation_card = Utils.findRequiredViewAsType(source, R.id.activation_card, "field 'activation_card'", TextView.class);
    target.more_card = Utils.findRequiredViewAsType(source, R.id.more_card, "field 'more_card'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseHealthCardItemActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.close = null;
    target.activation_card = null;
    target.more_card = null;
  }
}
