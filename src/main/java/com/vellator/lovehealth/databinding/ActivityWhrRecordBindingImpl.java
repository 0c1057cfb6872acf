/*
 * Builds the concrete binding for activity_whr_record by walking the inflated view tree once into
 * a 26-slot array. The static tables say which slot each view fills: slots 1 to 24 come from view
 * ids, and slot 25 holds the binding of the included title_layout_new. Setting titleViewModel
 * raises a dirty flag and requests a rebind. executeBindings then hands the value to the included
 * title binding and runs that binding's pending work. Invalidation, the pending check and the
 * lifecycle owner are all passed on to the included binding, so the title bar stays in step with
 * this screen.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityWhrRecordBinding: finds the views by id (index 0 is the root, the last the included title bar).
 */
public class ActivityWhrRecordBindingImpl extends ActivityWhrRecordBinding  {

    /**
     * sIncludes has one entry, for the root at index 0, which contains the title bar include.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 26 slots, the same count that is passed to mapBindings: index 0 is the root
        // LinearLayout, 1 to 24 are the views with ids, and 25 is the included title binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // Under parent index 0, the include of layout title_layout_new goes into slot 25. The
        // three arrays are parallel, so each include needs one entry in every array.
        sIncludes.setIncludes(0,
            new String[] {"title_layout_new"},
            new int[] {25},
            new int[] {com.sydevex.baseframework.R.layout.title_layout_new});
        // Each put maps a view id to a slot. For example, R.id.btn_save maps to 1, so bindings[1]
        // is cast to Button and becomes btnSave. If the layout's ids change, these entries and the
        // casts in the constructor must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_save, 1);
        sViewsWithIds.put(R.id.rl_notes, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.view_cover, 5);
        sViewsWithIds.put(R.id.et_value, 6);
        sViewsWithIds.put(R.id.view_cover2, 7);
        sViewsWithIds.put(R.id.et_value_hip, 8);
        sViewsWithIds.put(R.id.root, 9);
        sViewsWithIds.put(R.id.kedu_value, 10);
        sViewsWithIds.put(R.id.kedu_img, 11);
        sViewsWithIds.put(R.id.iv1, 12);
        sViewsWithIds.put(R.id.iv2, 13);
        sViewsWithIds.put(R.id.iv_mid, 14);
        sViewsWithIds.put(R.id.kedu_value_hip, 15);
        sViewsWithIds.put(R.id.kedu_img_hip, 16);
        sViewsWithIds.put(R.id.iv1_hip, 17);
        sViewsWithIds.put(R.id.iv2_hip, 18);
        sViewsWithIds.put(R.id.iv_mid_hip, 19);
        sViewsWithIds.put(R.id.tv_hint, 20);
        sViewsWithIds.put(R.id.tv_unit, 21);
        sViewsWithIds.put(R.id.tv_hint_hip, 22);
        sViewsWithIds.put(R.id.tv_unit_hip, 23);
        sViewsWithIds.put(R.id.tv_notes, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each use checks for null first, so a missing title include does not break rebinding.
     */
    @Nullable
    private final com.sydevex.baseframework.databinding.TitleLayoutNewBinding mboundView025;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings searches from root and fills a 26-element array, placing views by the
     * sViewsWithIds slots and the included binding by sIncludes.
     */
    public ActivityWhrRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the superclass parameter order, not slot order. For example, etValue is
     * bindings[6] and keduValue is bindings[10]. A wrong index either fails the cast or binds the
     * wrong view.
     */
    private ActivityWhrRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[10]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout view. setRootTag then stores this binding on root so
        // that later lookups on that view find it.
        this.mboundView0.setTag(null);
        this.mboundView025 = (com.sydevex.baseframework.databinding.TitleLayoutNewBinding) bindings[25];
        // Registers the title binding as a child of this one.
        setContainedBinding(this.mboundView025);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces any pending flags with the full-invalidation bit 0x2, so the next pass rebinds
     * everything, including the title bar.
     */
    @Override
    public void invalidateAll() {
        // The flags are written by setters and invalidation and are read in executeBindings. Every
        // access holds the lock on this binding.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        if (mboundView025 != null) {
            mboundView025.invalidateAll();
        }
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit, or if the included title binding still has
     * work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView025 != null && mboundView025.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only com.sydevex.baseframework.BR.titleViewModel is handled. Any other id returns false and
     * stores nothing. A value of the wrong type fails the cast with ClassCastException.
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
     * Stores the value, sets bit 0x1, tells property observers, and schedules a rebind. A null
     * value is kept and passed on to the title binding on the next pass.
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
     * The included title binding gets the same owner, so any LiveData it observes follows this
     * screen's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        if (mboundView025 != null) {
            mboundView025.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Returns false because this binding observes no fields; the local field count given to the
     * superclass is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared under the lock. A change that arrives while views are being
     * updated sets new bits and so gets a pass of its own.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel = mTitleViewModel;

        // Mask 0x3 matches either a new view model or full invalidation. For example, after
        // construction the flags are 0x2, and 0x2 & 0x3 = 2, which is not 0, so the title binding
        // gets the current view model even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // the included title bar shows the screen's title view model
            if (mboundView025 != null) {
                mboundView025.setViewModel(titleViewModel);
            }
        }
        // Runs the title binding's pending work in this same pass, even when no dirty bit here was
        // set.
        if (mboundView025 != null) {
            executeBindingsOn(mboundView025);
        }
    }
}
