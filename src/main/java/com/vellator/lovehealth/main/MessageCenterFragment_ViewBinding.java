/*
 * Looks up MessageCenterFragment's five bound views in the layout that onCreateView inflates and
 * passes in as source, and nulls them on unbind. rlMsg and tvRight are kept as plain View, while
 * the other three are checked against their concrete types. A missing id or wrong type throws with
 * the field name.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    target.rlMsg = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.tvRight = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMsg = null;
    target.tvRight = null;
    target.iv_notice = null;
    target.listview = null;
    target.mMultiStateView = null;
  }
}
