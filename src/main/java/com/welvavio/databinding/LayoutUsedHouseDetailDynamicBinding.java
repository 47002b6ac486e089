/*
 * Binds a UsedHouseDetailData to a LinearLayout of three activity counts. executeBindings copies
 * focusHousing, bidNumber and cumulativeLook into three TextViews whenever mDirtyFlags holds bit
 * 0x1, set by setDynamic, or bit 0x2, set by invalidateAll. Both bits live in mDirtyFlags, which
 * is read and written under synchronized(this), and executeBindings clears it before reading the
 * data. Instances come from inflate or bind, which require this layout's root tag.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.welvavio.R;

public class LayoutUsedHouseDetailDynamicBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 8 are found by id; slots 0 to 3 hold the root and the three TextViews that
        // receive data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.textView_agent_title, 5);
        sViewsWithIds.put(R.id.tv_no, 6);
        sViewsWithIds.put(R.id.tv_no1, 7);
        sViewsWithIds.put(R.id.tv_no2, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView textViewAgentTitle;
    @NonNull
    public final android.widget.TextView tvNo;
    @NonNull
    public final android.widget.TextView tvNo1;
    @NonNull
    public final android.widget.TextView tvNo2;
    @NonNull
    public final android.widget.TextView tvPropertiesOfDynamicAttention;
    @NonNull
    public final android.widget.TextView tvPropertiesOfDynamicBid;
    @NonNull
    public final android.widget.TextView tvPropertiesOfDynamicLook;
    @NonNull
    public final android.view.View view;
    // variables
    @Nullable
    private UsedHouseDetailData mDynamic;

    public LayoutUsedHouseDetailDynamicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots, indices 0 to 8. A view whose type differs from its field makes the cast
        // throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views located without an sViewsWithIds entry; tvNo, tvNo1,
        // tvNo2, textViewAgentTitle and view keep theirs.
        this.mboundView0.setTag(null);
        this.textViewAgentTitle = (android.widget.TextView) bindings[5];
        this.tvNo = (android.widget.TextView) bindings[6];
        this.tvNo1 = (android.widget.TextView) bindings[7];
        this.tvNo2 = (android.widget.TextView) bindings[8];
        this.tvPropertiesOfDynamicAttention = (android.widget.TextView) bindings[3];
        this.tvPropertiesOfDynamicAttention.setTag(null);
        this.tvPropertiesOfDynamicBid = (android.widget.TextView) bindings[1];
        this.tvPropertiesOfDynamicBid.setTag(null);
        this.tvPropertiesOfDynamicLook = (android.widget.TextView) bindings[2];
        this.tvPropertiesOfDynamicLook.setTag(null);
        this.view = (android.view.View) bindings[4];
        setRootTag(root);
        // Sets bit 0x2 and schedules a first pass, which writes null into the three count
        // TextViews before any setDynamic.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; a dropped 0x1 does not matter because 0x2 alone passes
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the all-ones value before construction finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 4 is accepted; other ids return false. A value of another type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 4: id of the "dynamic" variable
        if (4 == variableId) {
            setDynamic((UsedHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDynamic(@Nullable UsedHouseDetailData Dynamic) {
        this.mDynamic = Dynamic;
        synchronized(this) {
            // OR keeps any 0x2 still waiting from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners with id 4, the same id setVariable accepts, then
        // schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public UsedHouseDetailData getDynamic() {
        return mDynamic;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setDynamic that arrives during this pass
            // sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all three texts come from one object.
        UsedHouseDetailData dynamic = mDynamic;
        // read dynamic.focusHousing
        java.lang.String dynamicFocusHousing = null;
        // read dynamic.bidNumber
        java.lang.String dynamicBidNumber = null;
        // read dynamic.cumulativeLook
        java.lang.String dynamicCumulativeLook = null;
        // 0x3 tests both the variable bit and the invalidate bit; with neither set, nothing is
        // read or written.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null dynamic leaves all three strings null, which blanks the three TextViews.
                if (dynamic != null) {
                    dynamicFocusHousing = dynamic.getFocusHousing();
                    dynamicBidNumber = dynamic.getBidNumber();
                    dynamicCumulativeLook = dynamic.getCumulativeLook();
                }
        }
        // Mapping: Attention shows focusHousing, Bid shows bidNumber, Look shows cumulativeLook.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertiesOfDynamicAttention, dynamicFocusHousing);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertiesOfDynamicBid, dynamicBidNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertiesOfDynamicLook, dynamicCumulativeLook);
        }
    }

    @NonNull
    public static LayoutUsedHouseDetailDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUsedHouseDetailDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root and builds the
        // binding.
        return (LayoutUsedHouseDetailDynamicBinding) DataBindingUtil.inflate(inflater, R.layout.layout_used_house_detail_dynamic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutUsedHouseDetailDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUsedHouseDetailDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root-element layout params are not applied, then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.layout_used_house_detail_dynamic, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutUsedHouseDetailDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUsedHouseDetailDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails equals and throws, naming the tag found.
        if (!"layout/layout_used_house_detail_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUsedHouseDetailDynamicBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no change is handled here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
