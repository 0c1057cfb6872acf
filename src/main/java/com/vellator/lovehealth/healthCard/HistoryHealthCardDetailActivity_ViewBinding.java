/*
 * Looks up the views of HistoryHealthCardDetailActivity by id and stores them in its fields: the
 * background frame, the button row, the back button, the card image, the title, the four info
 * texts, the expandable list and the buy button. If a view is missing or has the wrong type, the
 * lookup fails at once with the field's name. unbind nulls every field once.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.NoSlideExpandableListView;

public class HistoryHealthCardDetailActivity_ViewBinding implements Unbinder {
  private HistoryHealthCardDetailActivity target;

  public HistoryHealthCardDetailActivity_ViewBinding(HistoryHealthCardDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryHealthCardDetailActivity_ViewBinding(HistoryHealthCardDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", FrameLayout.class);
    target.btn_bg = Utils.findRequiredViewAsType(source, R.id.btn_bg, "field 'btn_bg'", LinearLayout.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.health_card = Utils.findRequiredViewAsType(source, R.id.health_card, "field 'health_card'", ImageView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'item_num'", TextView.class);
    target.item_day = Utils.findRequiredViewAsType(source, R.id.item_day, "field 'item_day'", TextView.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", TextView.class);
    target.item_expiration = Utils.findRequiredViewAsType(source, R.id.item_expiration, "field 'item_expiration'", TextView.class);
    target.mNoSlideExpandableListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoSlideExpandableListView'", NoSlideExpandableListView.class);
    target.buy_one = Utils.findRequiredViewAsType(source, R.id.buy_one, "field 'buy_one'", Button.class);
  }

  @Override
  public void unbind() {
    HistoryHealthCardDetailActivity target = this.target;
    // Guards against a second unbind: the first call clears target, and the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that was set above, so the activity keeps no references to its views.
    target.bg = null;
    target.btn_bg = null;
    target.btn_title_left = null;
    target.health_card = null;
    target.text_title_center = null;
    target.item_num = null;
    target.item_day = null;
    target.expiration = null;
    target.item_expiration = null;
    target.mNoSlideExpandableListView = null;
    target.buy_one = null;
  }
}
