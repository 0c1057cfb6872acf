/*
 * Binds a title-bar layout, a RelativeLayout root holding four TextViews, to an ITitleLayoutNew
 * view model through the Android data binding runtime. Setting the view model or invalidating
 * marks bits in mDirtyFlags and requests a rebind. executeBindings later snapshots and clears
 * those bits. It then reads the center, right and second-right text from the view model and pushes
 * text, visibility and click listeners onto the views. Two reusable listener stubs forward left
 * and right clicks to whichever view model is current.
 */
package com.sydevex.baseframework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydevex.baseframework.BR;

public class TitleLayoutNewBindingImpl extends TitleLayoutNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    private OnClickListenerImpl mViewModelOnRightClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnLeftClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TitleLayoutNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views into an array whose indexes the private constructor
        // casts below; index 0 is the root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TitleLayoutNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to the base constructor means no observable fields are tracked, which is
        // why onFieldChange never reacts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        this.btnTitleLeft.setTag(null);
        this.btnTitleRight.setTag(null);
        this.btnTitleRight2.setTag(null);
        this.vellatorActionbar.setTag(null);
        this.textTitleCenter.setTag(null);
        setRootTag(root);
        // Forces a first full bind. The views then start from the view model's state, or, if none
        // is set, from null text and GONE right buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full invalidation replaces any pending view-model
                // bit, since 0x2 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its viewModel property changed, then schedules
        // executeBindings through the base class.
        notifyPropertyChanged(BR.viewModel);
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
            // Flags are copied and cleared inside the lock. Changes made while the views are being
            // updated therefore set new bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelRightText2ViewVISIBLEViewGONE = 0;
        java.lang.String viewModelRightText2 = null;
        java.lang.String viewModelRightText = null;
        java.lang.String viewModelCenterText = null;
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew viewModel = mViewModel;
        com.sydevex.baseframework.databinding.TitleLayoutNewBindingImpl.OnClickListenerImpl viewModelOnRightClickAndroidViewViewOnClickListener = null;
        int viewModelRightTextViewVISIBLEViewGONE = 0;
        com.sydevex.baseframework.databinding.TitleLayoutNewBindingImpl.OnClickListenerImpl1 viewModelOnLeftClickAndroidViewViewOnClickListener = null;
        boolean isEmptyViewModelRightText = false;

        // Either a new view model (0x1) or a full invalidation (0x2) recomputes every value. With
        // a null view model the texts and listeners stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.rightText2()
                    viewModelRightText2 = viewModel.rightText2();
                    // read viewModel.centerText()
                    viewModelCenterText = viewModel.centerText();

                    // setValue returns the stub itself for a non-null view model, so the same
                    // instance is reused across rebinds.
                    if (mViewModelOnRightClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnRightClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnRightClickAndroidViewViewOnClickListener = mViewModelOnRightClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.rightText()
                    viewModelRightText = viewModel.rightText();

                    if (mViewModelOnLeftClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnLeftClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelOnLeftClickAndroidViewViewOnClickListener = mViewModelOnLeftClickAndroidViewViewOnClickListener.setValue(viewModel);
                }


                // read !TextUtils.isEmpty(viewModel.rightText())
                isEmptyViewModelRightText = !android.text.TextUtils.isEmpty(viewModelRightText);
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmptyViewModelRightText) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (!TextUtils.isEmpty(viewModel.rightText())) ? View.VISIBLE : View.GONE
                viewModelRightTextViewVISIBLEViewGONE = ((isEmptyViewModelRightText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Null listeners here, which come from a null view model, remove any click handler set
            // by an earlier bind.
            this.btnTitleLeft.setOnClickListener(viewModelOnLeftClickAndroidViewViewOnClickListener);
            this.btnTitleRight.setOnClickListener(viewModelOnRightClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnTitleRight, viewModelRightText);
            this.btnTitleRight.setVisibility(viewModelRightTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnTitleRight2, viewModelRightText2);
            // The second right button's visibility follows the rightText check, not rightText2, so
            // both right buttons show or hide together.
            this.btnTitleRight2.setVisibility(viewModelRightTextViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleCenter, viewModelCenterText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew value;
        public OnClickListenerImpl1 setValue(com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew value) {
            this.value = value;
            // Returning null for a null target lets executeBindings clear the view's listener
            // rather than install one whose target is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's onLeftClick; OnClickListenerImpl below
            // does the same with onRightClick.
            this.value.onLeftClick(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew value;
        public OnClickListenerImpl setValue(com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightClick(arg0); 
        }
    }
}
