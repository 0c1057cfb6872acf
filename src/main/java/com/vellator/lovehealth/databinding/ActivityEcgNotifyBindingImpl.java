/*
 * Connects an inflated tree to the fields of ActivityEcgNotifyBinding. The constructor has
 * mapBindings walk the views and fill a seven-slot array, with sViewsWithIds giving each view that
 * has an id its fixed slot. It then passes those slots to the superclass. A title view model can
 * arrive through setTitleViewModel or setVariable, and each marks a dirty bit and requests a
 * rebind. mDirtyFlags, guarded by locking on this, is shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings; executeBindings reads and resets it.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityEcgNotifyBinding: finds the views by id (index 0 is the root).
 */
public class ActivityEcgNotifyBindingImpl extends ActivityEcgNotifyBinding  {

    /**
     * The layout has no include tags, so mapBindings receives null and builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the bindings array. Slot 0 is reserved for the root, so ids
        // start at 1, and the highest slot, 6, fits the array size of 7 given to mapBindings.
        sViewsWithIds.put(R.id.btn_notice, 1);
        sViewsWithIds.put(R.id.rl_time, 2);
        sViewsWithIds.put(R.id.rl_date, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.sw, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityEcgNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 must exceed the largest slot in sViewsWithIds by one; with a smaller count, index
        // 6 would have no room in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEcgNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in index order. Slot 3 (rl_date) goes before slot 2 (rl_time), and
        // slot 5 (tv_date) before slot 4 (tv_time). The 0 is the count of observed local fields,
        // consistent with onFieldChange never reporting one.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.suke.widget.SwitchButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is only needed while mapBindings locates views, so it is cleared.
        // setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit and 0x1 belongs to titleViewModel. Assigning
                // instead of OR-ing drops any single bits, because the full pass covers them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from a setter or invalidateAll until the next executeBindings.
            // mDirtyFlags starts at -1L, so it is also true before the constructor's first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.titleViewModel is taken. Any other id stores nothing and returns false. A value
        // that is not an ITitleLayoutNew throws ClassCastException at the cast.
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
            // OR keeps a pending full rebind; for example, flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear of the new model before the rebind is
        // scheduled.
        notifyPropertyChanged(com.sydevex.baseframework.BR.titleViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a setter that runs during this pass sets
            // bits that remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel = mTitleViewModel;
    }
}
