/*
 * Attaches HealthRiskActivity's btnRiskEvaluation field to the view with id btn_risk_evaluation.
 * The view is looked up in the window's decor view or in a given source, and the lookup fails if
 * the view is missing or of another type.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthRiskActivity_ViewBinding implements Unbinder {
    private HealthRiskActivity target;

    public HealthRiskActivity_ViewBinding(HealthRiskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthRiskActivity_ViewBinding(HealthRiskActivity target, View source) {
        this.target = target;

        target.btnRiskEvaluation = Utils.findRequiredViewAsType(source, R.id.btn_risk_evaluation, "field 'btnRiskEvaluation'", Button.class);
    }

    @Override
    public void unbind() {
        HealthRiskActivity target = this.target;
        // A second unbind throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRiskEvaluation = null;
    }
}
