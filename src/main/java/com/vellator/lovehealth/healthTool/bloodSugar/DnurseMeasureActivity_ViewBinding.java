/*
 * Wires the measuring screen's views with ButterKnife's generated pattern. The constructor looks
 * up each required view by id under a root view, casts it to the named type and stores it in the
 * matching field of the activity. unbind() clears every one of those fields and the stored target.
 * One instance serves a single bind and unbind cycle, because a second unbind throws.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds every @BindView field of DnurseMeasureActivity to its view by id (ButterKnife's generated binding), and
 * sets them all back to null in unbind().
 */
public class DnurseMeasureActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind. A null value means the bindings were already cleared.
   */
  private DnurseMeasureActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this constructor runs, or the lookups below find no views.
   */
  public DnurseMeasureActivity_ViewBinding(DnurseMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding happens in the declared order, so the first missing or mistyped view stops the
   * constructor and leaves the later fields unset.
   */
  public DnurseMeasureActivity_ViewBinding(DnurseMeasureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view cannot
    // be cast to the class given. The quoted field text is used in that message.
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
    target.hintTime = Utils.findRequiredViewAsType(source, R.id.hint_time, "field 'hintTime'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.bottomHint = Utils.findRequiredViewAsType(source, R.id.bottom_hint, "field 'bottomHint'", TextView.class);
    target.wakeupDevice = Utils.findRequiredViewAsType(source, R.id.wakeup_device, "field 'wakeupDevice'", TextView.class);
    target.rlTimeHint = Utils.findRequiredViewAsType(source, R.id.rl_time_hint, "field 'rlTimeHint'", RelativeLayout.class);
    target.circleCount = Utils.findRequiredViewAsType(source, R.id.circle_count, "field 'circleCount'", TextView.class);
    target.pbDetailProgress = Utils.findRequiredViewAsType(source, R.id.pb_detail_progress, "field 'pbDetailProgress'", CircleProgressBar.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    // The title-bar ids are bound as TextView, so the layout must use a TextView or a subclass of
    // it for each of them.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.vellatorActionbar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'vellatorActionbar'", RelativeLayout.class);
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    target.rlChooseTime = Utils.findRequiredViewAsType(source, R.id.rl_choose_time, "field 'rlChooseTime'", RelativeLayout.class);
    target.ivDevicePicture = Utils.findRequiredViewAsType(source, R.id.iv_device_picture, "field 'ivDevicePicture'", ImageView.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    target.ivBloodPicture = Utils.findRequiredViewAsType(source, R.id.iv_blood_picture, "field 'ivBloodPicture'", ImageView.class);
    target.rlBlood = Utils.findRequiredViewAsType(source, R.id.rl_blood, "field 'rlBlood'", RelativeLayout.class);
    target.ivPaperPicture = Utils.findRequiredViewAsType(source, R.id.iv_paper_picture, "field 'ivPaperPicture'", ImageView.class);
    target.rlPaper = Utils.findRequiredViewAsType(source, R.id.rl_paper, "field 'rlPaper'", RelativeLayout.class);
    target.rlStep = Utils.findRequiredViewAsType(source, R.id.rl_step, "field 'rlStep'", RelativeLayout.class);
    // The last binding. A field added to the activity needs a line here and a matching null
    // assignment in unbind().
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DnurseMeasureActivity target = this.target;
    // Guards against a double unbind, which would otherwise pass silently because every field
    // would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local variable and cleared first, so the guard above trips on any
    // later call even though the fields are still being nulled.
    this.target = null;

    // Nulling each field drops the activity's view references. Code that runs after unbind must
    // not touch these fields.
    target.gif = null;
    target.hintTime = null;
    target.hintText = null;
    target.bottomHint = null;
    target.wakeupDevice = null;
    target.rlTimeHint = null;
    target.circleCount = null;
    target.pbDetailProgress = null;
    target.resultText = null;
    target.rlCircle = null;
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.vellatorActionbar = null;
    target.tvChooseTime = null;
    target.rlChooseTime = null;
    target.ivDevicePicture = null;
    target.rlDevice = null;
    target.ivBloodPicture = null;
    target.rlBlood = null;
    target.ivPaperPicture = null;
    target.rlPaper = null;
    target.rlStep = null;
    target.imageView = null;
  }
}
