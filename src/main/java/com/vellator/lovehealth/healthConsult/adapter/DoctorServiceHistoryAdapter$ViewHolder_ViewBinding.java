/*
 * Connects the views of one DoctorServiceHistoryAdapter row to the fields of its ViewHolder, and
 * later disconnects them. The constructor looks up each of the ten views by id in the row view and
 * stores it in the matching holder field. unbind sets those same fields back to null. The two
 * steps must come in that order, and unbind may be called only once per binding.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;

public class DoctorServiceHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the ViewHolder that was filled in. Null here means unbind has already run.
     */
    private DoctorServiceHistoryAdapter.ViewHolder target;

    public DoctorServiceHistoryAdapter$ViewHolder_ViewBinding(DoctorServiceHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type. The quoted field name identifies the field in that error.
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.tvServiceState = Utils.findRequiredViewAsType(source, R.id.tv_service_state, "field 'tvServiceState'", TextView.class);
        target.tvIntorduce = Utils.findRequiredViewAsType(source, R.id.tv_intorduce, "field 'tvIntorduce'", TextView.class);
        target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", CircleImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvMoreService = Utils.findRequiredViewAsType(source, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
        target.llServiceStars = Utils.findRequiredViewAsType(source, R.id.ll_service_stars, "field 'llServiceStars'", LinearLayout.class);
        target.tvDoctorAsk = Utils.findRequiredViewAsType(source, R.id.tv_doctor_ask, "field 'tvDoctorAsk'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are released.
        // A second unbind therefore finds null and throws, instead of silently doing nothing.
        DoctorServiceHistoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every field drops the holder's references to the row's views.
        target.tvServiceTime = null;
        target.tvServiceState = null;
        target.tvIntorduce = null;
        target.ivGroupHead = null;
        target.tvGroupName = null;
        target.tvMoreService = null;
        target.tvEvaluate = null;
        target.rating = null;
        target.llServiceStars = null;
        target.tvDoctorAsk = null;
    }
}
