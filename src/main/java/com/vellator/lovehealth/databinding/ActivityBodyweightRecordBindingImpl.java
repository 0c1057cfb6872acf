/*
 * Fills the views of ActivityBodyweightRecordBinding and forwards its title view model to the
 * included title_layout_new binding. mapBindings fills nineteen slots: 0 is the LinearLayout root,
 * 1 to 17 are the views with ids, and 18 is the nested TitleLayoutNewBinding. mDirtyFlags uses bit
 * 0x1 for the title view model and bit 0x2 for a full invalidation. executeBindings hands the view
 * model to the include when either bit is set, then runs the include's own bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each reach into the include as well.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityBodyweightRecordBinding: finds the views by id (index 0 is the root, the last the included title bar).
 */
public class ActivityBodyweightRecordBindingImpl extends ActivityBodyweightRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for all 19 slots. The include lives inside slot 0, the root, and its binding goes
        // into slot 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0,
            new String[] {"title_layout_new"},
            new int[] {18},
            new int[] {com.sydevex.baseframework.R.layout.title_layout_new});
        // Ids take slots 1 to 17, between the root at slot 0 and the include at slot 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_height, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
        sViewsWithIds.put(R.id.rl_notes, 5);
        sViewsWithIds.put(R.id.view_cover, 6);
        sViewsWithIds.put(R.id.et_value, 7);
        sViewsWithIds.put(R.id.root, 8);
        sViewsWithIds.put(R.id.tv_height, 9);
        sViewsWithIds.put(R.id.kedu_value, 10);
        sViewsWithIds.put(R.id.kedu_img, 11);
        sViewsWithIds.put(R.id.iv1, 12);
        sViewsWithIds.put(R.id.iv2, 13);
        sViewsWithIds.put(R.id.iv_mid, 14);
        sViewsWithIds.put(R.id.tv_hint, 15);
        sViewsWithIds.put(R.id.tv_unit, 16);
        sViewsWithIds.put(R.id.tv_notes, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Marked nullable, and every use below checks for null before touching it.
     */
    @Nullable
    private final com.sydevex.baseframework.databinding.TitleLayoutNewBinding mboundView018;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityBodyweightRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot (18, the include) plus one, and it must match the size given to
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityBodyweightRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order. For example, btnSave is slot 4 and
        // etValue is slot 7.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView018 = (com.sydevex.baseframework.databinding.TitleLayoutNewBinding) bindings[18];
        // Makes the included binding a child of this one, so that its rebinds are driven from this
        // binding.
        setContainedBinding(this.mboundView018);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit 0x2. The 0x3 mask in executeBindings still
                // covers it, so the view model is passed on again.
                mDirtyFlags = 0x2L;
        }
        if (mboundView018 != null) {
            // The include is invalidated too, so its own views are rebound and not only the view
            // model reference.
            mboundView018.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending for this binding as well.
        if (mboundView018 != null && mboundView018.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.titleViewModel is accepted. A value of another type makes the cast throw
        // ClassCastException. Any other id returns false.
        if (com.sydevex.baseframework.BR.titleViewModel == variableId) {
            setTitleViewModel((com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized(this) {
            // Sets bit 0x1 without clearing other bits, so a pending full invalidation (0x2)
            // survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sydevex.baseframework.BR.titleViewModel);
        // Schedules the rebind. The view model reaches the title bar only when executeBindings
        // runs, not here.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner to the include, so both bindings observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        if (mboundView018 != null) {
            mboundView018.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock, so a setter running at the same time
        // re-marks dirty work for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel = mTitleViewModel;

        // Example: after setTitleViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so the include
        // gets the view model. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so it is
        // passed again. With 0 the include keeps its current view model.
        if ((dirtyFlags & 0x3L) != 0) {
            // the included title bar shows the screen's title view model
            if (mboundView018 != null) {
                mboundView018.setViewModel(titleViewModel);
            }
        }
        if (mboundView018 != null) {
            // Runs on every pass, even when none of this binding's bits were set, so changes
            // inside the include are applied in the same pass.
            executeBindingsOn(mboundView018);
        }
    }
}
