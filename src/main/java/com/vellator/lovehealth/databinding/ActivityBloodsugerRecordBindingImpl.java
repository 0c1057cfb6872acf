/*
 * Builds the concrete binding for activity_bloodsuger_record in the same way as the blood pressure
 * screen, with 29 slots instead of 37. mapBindings fills slot 0 with the outer LinearLayout, slots
 * 1 to 27 with the id'd views, and slot 28 with the title bar binding. The constructor casts those
 * slots into the parent's fields. One title view model flows through mDirtyFlags: the setter and
 * invalidateAll mark bits and request a rebind, and executeBindings clears them and updates the
 * title bar. Invalidation, lifecycle owner, pending checks and execution are forwarded to the
 * included title bar binding.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityBloodsugerRecordBinding: finds the views by id (index 0 is the root, the last the included title bar).
 */
public class ActivityBloodsugerRecordBindingImpl extends ActivityBloodsugerRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, holds one include, title_layout_new, whose binding lands in slot 28,
        // the last of 29.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0,
            new String[] {"title_layout_new"},
            new int[] {28},
            new int[] {com.sydevex.baseframework.R.layout.title_layout_new});
        // Id-to-slot table used by mapBindings. For example, add_ua is slot 12 and btn_title_left
        // is slot 5. The constructor must cast the same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.rl_notes, 4);
        sViewsWithIds.put(R.id.btn_title_left, 5);
        sViewsWithIds.put(R.id.kedu_value, 6);
        sViewsWithIds.put(R.id.kedu_img, 7);
        sViewsWithIds.put(R.id.sugar_value, 8);
        sViewsWithIds.put(R.id.sugar_value_hint, 9);
        sViewsWithIds.put(R.id.record_btn, 10);
        sViewsWithIds.put(R.id.minus_ua, 11);
        sViewsWithIds.put(R.id.add_ua, 12);
        sViewsWithIds.put(R.id.frame_iv, 13);
        sViewsWithIds.put(R.id.curr_data, 14);
        sViewsWithIds.put(R.id.curr_time, 15);
        sViewsWithIds.put(R.id.sugar_type_tv, 16);
        sViewsWithIds.put(R.id.sugar_type_btn, 17);
        sViewsWithIds.put(R.id.rv_glu_type, 18);
        sViewsWithIds.put(R.id.view_cover, 19);
        sViewsWithIds.put(R.id.et_value, 20);
        sViewsWithIds.put(R.id.root, 21);
        sViewsWithIds.put(R.id.iv1, 22);
        sViewsWithIds.put(R.id.iv2, 23);
        sViewsWithIds.put(R.id.iv_mid, 24);
        sViewsWithIds.put(R.id.tv_hint, 25);
        sViewsWithIds.put(R.id.tv_unit, 26);
        sViewsWithIds.put(R.id.tv_notes, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Title bar binding from slot 28. It may be null, so each use is guarded.
     */
    @Nullable
    private final com.sydevex.baseframework.databinding.TitleLayoutNewBinding mboundView028;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root with the two tables above and returns the 29-slot array.
     */
    public ActivityBloodsugerRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent's alphabetical parameter order, not slot order: addUa is slot
     * 12, btnSave 3, btnTitleLeft 5, currData 14. No observable field is watched, hence the 0.
     */
    private ActivityBloodsugerRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            );
        // Slot 0 is the outer LinearLayout. Its plain tag is cleared, and setRootTag attaches this
        // binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView028 = (com.sydevex.baseframework.databinding.TitleLayoutNewBinding) bindings[28];
        setContainedBinding(this.mboundView028);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the initial -1L with 0x2. The next pass sees 0x2 & 0x3 as non-zero and rebinds the
     * title bar even without a setter call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        if (mboundView028 != null) {
            mboundView028.invalidateAll();
        }
        requestRebind();
    }

    /**
     * True while any own bit is set or while the title bar has work of its own. The lock covers
     * only the flag read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView028 != null && mboundView028.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the BR id titleViewModel and returns false for any other. A wrongly typed value
     * for that id throws ClassCastException at the cast.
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
     * Sets bit 0x1 after storing the value, then notifies property callbacks and requests a
     * rebind. Repeated calls before the pass leave only the last value.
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

    /**
     * Gives the title bar the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        if (mboundView028 != null) {
            mboundView028.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Nothing is observed (local field count 0), so no field change can dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock, so a concurrent setter's bit starts a new
     * pass instead of being lost. Example: flags 0x1 after setTitleViewModel give 0x1 & 0x3 = 0x1,
     * so the title bar receives the model. The title bar's own bindings run on every pass.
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
            if (mboundView028 != null) {
                mboundView028.setViewModel(titleViewModel);
            }
        }
        if (mboundView028 != null) {
            executeBindingsOn(mboundView028);
        }
    }
}
