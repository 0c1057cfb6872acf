/*
 * Maps an inflated activity_lesson_detail tree onto ActivityLessonDetailBinding. sViewsWithIds
 * gives each of the nine views with ids a slot from 1 to 9, and mapBindings fills a ten-slot
 * array, with slot 0 taken by the root LinearLayout. The constructor then reorders those slots
 * into the superclass parameter order. There are no variables, so the lone dirty bit only tracks
 * whether a full pass is due, and executeBindings resets it.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivityLessonDetailBinding: finds the views by id (index 0 is the root).
 */
public class ActivityLessonDetailBindingImpl extends ActivityLessonDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order given here, not the superclass field order; for example, tv_name
        // is slot 8 and web_view is slot 9.
        sViewsWithIds.put(R.id.vellator_actionbar, 1);
        sViewsWithIds.put(R.id.btn_title_left, 2);
        sViewsWithIds.put(R.id.text_title_center, 3);
        sViewsWithIds.put(R.id.btn_title_right, 4);
        sViewsWithIds.put(R.id.rl_video, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.iv_detail_bg, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.web_view, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityLessonDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus nine views with ids, that is, one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLessonDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: btnTitleLeft comes from slot 2, btnTitleRight from 4, ivDetailBg from 7,
        // rlVideo from 5, scrollView from 6, textTitleCenter from 3, tvName from 8, the
        // RelativeLayout from 1, and webView from 9. Swapping two slots of the same type would
        // compile without error but bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.webkit.WebView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag was needed only while mapping, so clearing it leaves the tag free;
        // setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, since no variables exist, and it requests a full
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start at -1L, so this is true even before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is turned down, because nothing in this layout is bound to data.
        variableSet = false;
            return variableSet;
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
            // Resetting inside the lock turns hasPendingBindings false once this pass runs.
            mDirtyFlags = 0;
        }
    }
}
