/*
 * Implements the account unregister binding, which holds two views with ids and one included title
 * bar layout as a child binding. The constructor takes every element from one array filled by
 * mapBindings and registers the child binding. Invalidation, lifecycle owner and pending checks
 * all pass down to the child. executeBindings hands the stored title view model to the child when
 * the dirty bits call for it and then runs the child's own bindings.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityUnregisterAccountBinding: finds the views by id (index 0 is the root, the last the included title bar).
 */
public class ActivityUnregisterAccountBindingImpl extends ActivityUnregisterAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has four slots: the root at 0, content at 1, contact at 2 and the included
        // title bar at 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include sits directly inside slot 0, the root, and its binding goes into slot 3.
        sIncludes.setIncludes(0,
            new String[] {"title_layout_new"},
            new int[] {3},
            new int[] {com.sydevex.baseframework.R.layout.title_layout_new});
        // Only views with ids are listed here; the root and the include are placed through the
        // other mappings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.contact, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Child binding for the included title bar; it is nullable, so every use checks it for null
     * first.
     */
    @Nullable
    private final com.sydevex.baseframework.databinding.TitleLayoutNewBinding mboundView03;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityUnregisterAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings inflates no new views; it fills the four-slot array from the existing tree,
        // child binding included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUnregisterAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setContainedBinding makes this binding the child's parent, so the child's rebind
        // requests go up through this binding.
        this.mboundView03 = (com.sydevex.baseframework.databinding.TitleLayoutNewBinding) bindings[3];
        setContainedBinding(this.mboundView03);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means its views are also refreshed in the next pass.
        if (mboundView03 != null) {
            mboundView03.invalidateAll();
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
        // The screen is still pending when the included title bar has unbound changes, even if
        // this binding's own flags are clear.
        if (mboundView03 != null && mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type makes the cast throw
        // ClassCastException.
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the property first, then schedules executeBindings to push the
        // model into the child.
        notifyPropertyChanged(com.sydevex.baseframework.BR.titleViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included title bar gets the same lifecycle owner, so any LiveData it observes
        // follows the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        if (mboundView03 != null) {
            mboundView03.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel = mTitleViewModel;

        // 0x3 covers both the model-changed bit 0x1 and the invalidate bit 0x2, so the first pass
        // after construction (0x2) hands the model to the child too, even when it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            // the included title bar shows the screen's title view model
            if (mboundView03 != null) {
                mboundView03.setViewModel(titleViewModel);
            }
        }
        if (mboundView03 != null) {
            // Runs the child's pending bindings right away, after it has received the view model.
            executeBindingsOn(mboundView03);
        }
    }
}
