/*
 * Fills an eleven-view house-type introduction layout from one data object: ten getters feed ten
 * private text views under a linear-layout root. inflate and bind check the root tag and construct
 * the binding. setData stores the object and requests a rebind, and executeBindings later reads
 * the ten strings and writes them. No view field is public, so callers reach the views only
 * through the root and change their text only by setting new data. The setter, invalidateAll,
 * hasPendingBindings and executeBindings share the dirty flags, each guarded by
 * synchronized(this).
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

import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.welvavio.R;

public class LayoutNewHouseTypeIntroBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private NewHouseDetailData mData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Bit 0x1 records new data and bit 0x2 a full invalidation. The starting -1 is overwritten
     * with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public LayoutNewHouseTypeIntroBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root at 0 and text views at 1 to 10. Each field is named after its slot,
        // so mboundView10 reads slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears each view's lookup tag after it is found; all eleven views are tag-found, so all
        // eleven are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views are written even before setData, with null text in
        // that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough here, because 0x2 already makes the next pass rewrite
            // every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 maps to setData; for any other id the method returns false and the value is
        // dropped.
        if (3 == variableId) {
            setData((NewHouseDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable NewHouseDetailData Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3. requestRebind defers the pass, so setting data twice
        // in a row refreshes the views once.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public NewHouseDetailData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String dataUnitPrice = null;
        String dataDecoration = null;
        String dataNewOpeningTime = null;
        String dataPropertyManagement = null;
        String dataIntroduction = null;
        String dataPropertyManagementFee = null;
        String dataPropertyYears = null;
        String dataEstate = null;
        String dataDeliveryTime = null;
        String dataAddress = null;
        synchronized (this) {
            // Reads and resets the flags atomically, so a setData during this pass raises a bit
            // that schedules a further pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewHouseDetailData Data = mData;

        // Example: setData(null) sets 0x1, and 0x1 & 0x3 = 1, so the block runs. The null check
        // skips the ten getters, so all ten locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {

            // A non-null object has each of its ten getters called once per pass, whether or not
            // its values changed.
            if (Data != null) {
                // read data.unitPrice
                dataUnitPrice = Data.getUnitPrice();
                // read data.decoration
                dataDecoration = Data.getDecoration();
                // read data.newOpeningTime
                dataNewOpeningTime = Data.getNewOpeningTime();
                // read data.propertyManagement
                dataPropertyManagement = Data.getPropertyManagement();
                // read data.introduction
                dataIntroduction = Data.getIntroduction();
                // read data.propertyManagementFee
                dataPropertyManagementFee = Data.getPropertyManagementFee();
                // read data.propertyYears
                dataPropertyYears = Data.getPropertyYears();
                // read data.estate
                dataEstate = Data.getEstate();
                // read data.deliveryTime
                dataDeliveryTime = Data.getDeliveryTime();
                // read data.address
                dataAddress = Data.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairing from property to view follows the slot order except introduction, which
            // goes to slot 1, and address, which goes to slot 10. Reordering the layout's slots
            // without changing these lines would show the wrong text in each view.
            TextViewBindingAdapter.setText(this.mboundView1, dataIntroduction);
            TextViewBindingAdapter.setText(this.mboundView10, dataAddress);
            TextViewBindingAdapter.setText(this.mboundView2, dataEstate);
            TextViewBindingAdapter.setText(this.mboundView3, dataUnitPrice);
            TextViewBindingAdapter.setText(this.mboundView4, dataNewOpeningTime);
            TextViewBindingAdapter.setText(this.mboundView5, dataDeliveryTime);
            TextViewBindingAdapter.setText(this.mboundView6, dataDecoration);
            TextViewBindingAdapter.setText(this.mboundView7, dataPropertyYears);
            TextViewBindingAdapter.setText(this.mboundView8, dataPropertyManagementFee);
            TextViewBindingAdapter.setText(this.mboundView9, dataPropertyManagement);
        }
    }

    @NonNull
    public static LayoutNewHouseTypeIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseTypeIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attached or not, and builds the binding.
        return DataBindingUtil.<LayoutNewHouseTypeIntroBinding>inflate(inflater, R.layout.layout_new_house_type_intro, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseTypeIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseTypeIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_new_house_type_intro, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseTypeIntroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseTypeIntroBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string. A view from another
        // layout, or with no tag, makes it throw.
        if (!"layout/layout_new_house_type_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNewHouseTypeIntroBinding(bindingComponent, view);
    }
}
