/*
 * Implements the sport record binding by collecting every view with an id into one array and
 * passing the array to the abstract class's constructor. The static block fixes which array slot
 * each id fills, and the constructor depends on those same slot numbers when it casts each view.
 * The layout has no included layouts and no observable fields. A single dirty-flag word, guarded
 * by the instance lock, records a pending title view model change or a full invalidation.
 * invalidateAll and setTitleViewModel set bits in it, and executeBindings reads and clears it.
 */
package com.vellator.lovehealth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.lovehealth.R;

/**
 * Implementation of ActivitySportRecordBinding: finds the views by id (index 0 is the root).
 */
public class ActivitySportRecordBindingImpl extends ActivitySportRecordBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings makes no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root
     * LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 through 29, so together with the root the array needs 30 entries, the
        // count passed to mapBindings.
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.rl_notes, 4);
        sViewsWithIds.put(R.id.tv_strength_1, 5);
        sViewsWithIds.put(R.id.tv_strength_2, 6);
        sViewsWithIds.put(R.id.tv_strength_3, 7);
        sViewsWithIds.put(R.id.tv_strength_4, 8);
        sViewsWithIds.put(R.id.et_value, 9);
        sViewsWithIds.put(R.id.et_value2, 10);
        sViewsWithIds.put(R.id.root, 11);
        sViewsWithIds.put(R.id.rv_glu_type, 12);
        sViewsWithIds.put(R.id.view_cover, 13);
        sViewsWithIds.put(R.id.kedu_value, 14);
        sViewsWithIds.put(R.id.kedu_img, 15);
        sViewsWithIds.put(R.id.iv1, 16);
        sViewsWithIds.put(R.id.iv2, 17);
        sViewsWithIds.put(R.id.iv_mid, 18);
        sViewsWithIds.put(R.id.tv_hint, 19);
        sViewsWithIds.put(R.id.tv_unit, 20);
        sViewsWithIds.put(R.id.tv_hint2, 21);
        sViewsWithIds.put(R.id.tv_unit2, 22);
        sViewsWithIds.put(R.id.tv_notes, 23);
        sViewsWithIds.put(R.id.rl_type, 24);
        sViewsWithIds.put(R.id.fl_kedu, 25);
        sViewsWithIds.put(R.id.rl_input_time, 26);
        sViewsWithIds.put(R.id.rl_input_step, 27);
        sViewsWithIds.put(R.id.tv_type_time, 28);
        sViewsWithIds.put(R.id.tv_type_step, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivitySportRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 30-slot array, placing each view
        // at the slot that sViewsWithIds gives for its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivitySportRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; each cast index must match the slot
        // assigned to that id above, for example btn_save is slot 3, so bindings[3] is cast to
        // Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (com.vellator.lovehealth.view.MyScrollView) bindings[14]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            );
        // The root LinearLayout has no id, so it sits at slot 0; clearing its tag removes the
        // layout marker left on it during inflation.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root view with this binding, which lets a later bind or getBinding call on that
        // view find this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate everything, and it replaces any bits already pending;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1 or 0x2, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the titleViewModel id is accepted; any other id returns false so the caller knows
        // this layout has no such variable. A value that is not an ITitleLayoutNew makes the cast
        // throw ClassCastException.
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
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.mTitleViewModel = TitleViewModel;
        synchronized(this) {
            // Bit 0x1 records a title view model change; OR-ing keeps a pending 0x2 as well.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sydevex.baseframework.BR.titleViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is no change to react to, so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means that a setter which runs during
        // binding sets its bit again for the next pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel = mTitleViewModel;
    }
}
