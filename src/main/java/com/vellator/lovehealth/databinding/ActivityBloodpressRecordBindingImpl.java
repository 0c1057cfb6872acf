/*
 * Builds the concrete binding for activity_bloodpress_record. The constructor runs mapBindings
 * over the inflated tree to fill a 37-slot array, casts the slots into the parent's view fields,
 * and keeps the outer container and the included title bar binding for itself. Changes are tracked
 * as bits in mDirtyFlags: setTitleViewModel and invalidateAll set bits and request a rebind.
 * executeBindings later reads and clears the bits under the object's lock and hands the view model
 * to the title bar. Lifecycle owner, pending-work checks, invalidation and execution are each
 * forwarded to the included title bar binding.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityBloodpressRecordBinding: finds the views by id (index 0 is the root, the last the included title bar).
 */
public class ActivityBloodpressRecordBindingImpl extends ActivityBloodpressRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, whose one include, title_layout_new, is stored as a binding in slot
        // 36. The size 37 therefore covers slots 0 to 36.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(0,
            new String[] {"title_layout_new"},
            new int[] {36},
            new int[] {com.sydevex.baseframework.R.layout.title_layout_new});
        // Maps each view id to its slot, 1 to 35, for mapBindings. These numbers must match the
        // casts in the private constructor, for example tv_date to slot 1 and btn_save to slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.rl_notes, 4);
        sViewsWithIds.put(R.id.iv_hr_direc, 5);
        sViewsWithIds.put(R.id.view_cover, 6);
        sViewsWithIds.put(R.id.et_value, 7);
        sViewsWithIds.put(R.id.view_cover2, 8);
        sViewsWithIds.put(R.id.et_value_low, 9);
        sViewsWithIds.put(R.id.view_cover3, 10);
        sViewsWithIds.put(R.id.et_value_hr, 11);
        sViewsWithIds.put(R.id.root, 12);
        sViewsWithIds.put(R.id.kedu_value, 13);
        sViewsWithIds.put(R.id.kedu_img, 14);
        sViewsWithIds.put(R.id.iv1, 15);
        sViewsWithIds.put(R.id.iv2, 16);
        sViewsWithIds.put(R.id.iv_mid, 17);
        sViewsWithIds.put(R.id.kedu_value_low, 18);
        sViewsWithIds.put(R.id.kedu_img_low, 19);
        sViewsWithIds.put(R.id.iv1_low, 20);
        sViewsWithIds.put(R.id.iv2_low, 21);
        sViewsWithIds.put(R.id.iv_mid_low, 22);
        sViewsWithIds.put(R.id.kedu_value_hr, 23);
        sViewsWithIds.put(R.id.kedu_img_hr, 24);
        sViewsWithIds.put(R.id.fl_rule_hr, 25);
        sViewsWithIds.put(R.id.iv1_hr, 26);
        sViewsWithIds.put(R.id.iv2_hr, 27);
        sViewsWithIds.put(R.id.iv_mid_hr, 28);
        sViewsWithIds.put(R.id.tv_hint, 29);
        sViewsWithIds.put(R.id.tv_unit, 30);
        sViewsWithIds.put(R.id.tv_hint_low, 31);
        sViewsWithIds.put(R.id.tv_unit_low, 32);
        sViewsWithIds.put(R.id.tv_hint_hr, 33);
        sViewsWithIds.put(R.id.tv_unit_hr, 34);
        sViewsWithIds.put(R.id.tv_notes, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.sydevex.baseframework.databinding.TitleLayoutNewBinding mboundView036;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns the 37-slot array that the private constructor unpacks.
     */
    public ActivityBloodpressRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent's parameter order, which is alphabetical by field, not slot
     * order. For example, btnSave is slot 3, etValue slot 7, etValueHr slot 11 and etValueLow slot
     * 9. The 0 is the local field count, since no observable field is watched.
     */
    private ActivityBloodpressRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[13]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[23]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[18]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the outer LinearLayout. Its plain tag is cleared, and setRootTag below records
        // this binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView036 = (com.sydevex.baseframework.databinding.TitleLayoutNewBinding) bindings[36];
        setContainedBinding(this.mboundView036);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Overwrites the initial -1L with 0x2, the rebind-everything bit. The first pass therefore
     * pushes the title view model even if setTitleViewModel was never called, because 0x2 & 0x3 is
     * non-zero. It then invalidates the title bar and schedules a rebind rather than binding at
     * once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        if (mboundView036 != null) {
            mboundView036.invalidateAll();
        }
        requestRebind();
    }

    /**
     * Pending work exists while any own bit is set or the title bar reports its own. Only the read
     * of mDirtyFlags is under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView036 != null && mboundView036.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the BR id titleViewModel is accepted; any other id returns false and changes nothing. A
     * value of the wrong type for that id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.sydevex.baseframework.BR.titleViewModel == variableId) {
            setTitleViewModel((com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Several calls before the scheduled pass lead to a single pass, which uses the value stored
     * last.
     */
    @Override
    public void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sydevex.baseframework.BR.titleViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        if (mboundView036 != null) {
            mboundView036.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Returns false because the local field count is 0: no observable is registered, so no field
     * change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock first, so a setter running during this pass sets
     * fresh bits and triggers another pass. Example: after setTitleViewModel the flags are 0x1,
     * 0x1 & 0x3 is non-zero, and the title bar gets the model. With flags 0, only the title bar's
     * own pending bindings run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel = mTitleViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // the included title bar shows the screen's title view model
            if (mboundView036 != null) {
                mboundView036.setViewModel(titleViewModel);
            }
        }
        if (mboundView036 != null) {
            executeBindingsOn(mboundView036);
        }
    }
}
