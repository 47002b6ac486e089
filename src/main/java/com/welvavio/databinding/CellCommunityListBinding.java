/*
 * Fills a list cell with five strings from a CommunityData: estate, address, unit price, floor
 * type and building age, in text views 1 to 5 under a LinearLayout root. setData stores the
 * object, sets bit 1 and requests a rebind, and invalidateAll sets bit 2. executeBindings takes
 * and clears these flags under the instance lock. When either bit is set, it writes all five texts
 * together. Instances come from the inflate overloads or from bind, which checks the root tag
 * first.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.CommunityData;

import com.welvavio.R;

/**
 * Binds CommunityData's estate, address, unit price, floor type and building age to cell_community_list.
 */
public class CellCommunityListBinding extends ViewDataBinding {
    /**
     * Both are null: there are no included layouts and no views looked up by id, so all six views
     * are found through their binding tags.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private CommunityData mData;
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1;

    public CellCommunityListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root layout at 0 and the five text views at 1 to 5, in the order
        // executeBindings fills them.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than adds bits. 2 alone is enough, because executeBindings
            // only tests against the mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // 3 is the id of data here. For any other id nothing is stored and false is returned.
        if (3 == variableId) {
            setData((CommunityData) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setData(@Nullable CommunityData Data) {
        // A null CommunityData is allowed. It sets all five views to null on the next pass.
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public CommunityData getData() {
        return this.mData;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock keeps a concurrent setData from being lost: its bit lands
            // after this point and schedules another pass.
            this.mDirtyFlags = 0;
        }
        String dataEstate = null;
        String dataAddress = null;
        String dataUnitPrice = null;
        String dataFloorType = null;
        String dataBuildingAge = null;
        CommunityData data = this.mData;
        // The getters run only when a flag is set and data is non-null. Their strings pass through
        // unchanged, with no formatting of price or age.
        if ((dirtyFlags & 3) != 0 && data != null) {
            dataEstate = data.getEstate();
            dataAddress = data.getAddress();
            dataUnitPrice = data.getUnitPrice();
            dataFloorType = data.getFloorType();
            dataBuildingAge = data.getBuildingAge();
        }
        // All five texts are written on every pass, even if only one value changed, because a
        // single dirty bit covers the whole object.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataEstate);
            TextViewBindingAdapter.setText(this.mboundView2, dataAddress);
            TextViewBindingAdapter.setText(this.mboundView3, dataUnitPrice);
            TextViewBindingAdapter.setText(this.mboundView4, dataFloorType);
            TextViewBindingAdapter.setText(this.mboundView5, dataBuildingAge);
        }
    }

    /**
     * No field of CommunityData is observed, so changing one in place shows only after setData or
     * invalidateAll.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static CellCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CellCommunityListBinding) DataBindingUtil.inflate(inflater, R.layout.cell_community_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then calls bind so that the root tag is
        // verified.
        return bind(inflater.inflate(R.layout.cell_community_list, null, false), bindingComponent);
    }

    @NonNull
    public static CellCommunityListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects a view from any other layout. The RuntimeException includes the
        // tag that was found.
        if ("layout/cell_community_list_0".equals(view.getTag())) {
            return new CellCommunityListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
