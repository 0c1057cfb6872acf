package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydevex.baseframework.databinding.TitleLayoutNewBinding;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;

/**
 * Binds the title view model into the included title bar. Index 0 is the root, 1 the included
 * title_layout_new, 2 the contact entry (found by id). Dirty bit 0x1: the view model was replaced,
 * 0x2: everything was invalidated.
 */
public class ActivityUnregisterAccountBindingImpl extends ActivityUnregisterAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"title_layout_new"},
            new int[] {1},
            new int[] {R.layout.title_layout_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact, 2);
    }

    private long mDirtyFlags = -1L;

    public ActivityUnregisterAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityUnregisterAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (TitleLayoutNewBinding) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return titleLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setTitleViewModel(@Nullable ITitleLayoutNew TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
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
        ITitleLayoutNew titleViewModel = mTitleViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleLayout.setViewModel(titleViewModel);
        }
        executeBindingsOn(titleLayout);
    }
}
