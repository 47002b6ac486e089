/*
 * Binds one AssetsData item to a cell_my_assets row. The constructor resolves the layout's views
 * into fields and marks everything dirty; setData stores a new item and raises a dirty bit;
 * executeBindings later copies four string getters into four text views. The dirty-flag word is
 * the only state shared between setters and the rebind, and it is read and written under the
 * binding's own lock. The four buttons and layoutPrice are exposed as public fields but receive no
 * data here.
 */
package com.welvavio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvavio.R;

public class CellMyAssetsBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_price, 5);
        sViewsWithIds.put(R.id.btn_sell_house, 6);
        sViewsWithIds.put(R.id.btn_rent_house, 7);
        sViewsWithIds.put(R.id.btn_financing, 8);
        sViewsWithIds.put(R.id.btn_agent, 9);
    }

    @NonNull
    public final cn.ixmeren.common.widget.StateButton2 btnAgent;
    @NonNull
    public final cn.ixmeren.common.widget.StateButton2 btnFinancing;
    @NonNull
    public final cn.ixmeren.common.widget.StateButton2 btnRentHouse;
    @NonNull
    public final cn.ixmeren.common.widget.StateButton2 btnSellHouse;
    @NonNull
    public final android.widget.RelativeLayout layoutPrice;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView txvTotalPrice;
    /**
     * Held only as a reference, with no observer registered on it, so changes made inside the same
     * object appear only after setData or invalidateAll runs again.
     */
    @Nullable
    private cn.ixmeren.welvavio.models.AssetsData mData;
    // 0x1: data changed, 0x2: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CellMyAssetsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots are returned, and the casts below depend on the layout placing these view
        // types at these indices; a mismatch fails here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnAgent = (cn.ixmeren.common.widget.StateButton2) bindings[9];
        this.btnFinancing = (cn.ixmeren.common.widget.StateButton2) bindings[8];
        this.btnRentHouse = (cn.ixmeren.common.widget.StateButton2) bindings[7];
        this.btnSellHouse = (cn.ixmeren.common.widget.StateButton2) bindings[6];
        this.layoutPrice = (android.widget.RelativeLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.txvTotalPrice = (android.widget.TextView) bindings[3];
        this.txvTotalPrice.setTag(null);
        // Attaches this binding to the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses nothing, because 0x2 alone passes every 0x3 test
            // in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, the same id setData reports through
        // notifyPropertyChanged; any other id returns false so the caller knows no field here took
        // it.
        if (3 == variableId) {
            setData((cn.ixmeren.welvavio.models.AssetsData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable cn.ixmeren.welvavio.models.AssetsData Data) {
        // mData is written before the bit is raised under the lock, so a rebind that later takes
        // the lock and sees 0x1 also finds the new item.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public cn.ixmeren.welvavio.models.AssetsData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under one lock, so a bit raised while this run is in progress stays
        // set for the next run instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRentPrice = null;
        cn.ixmeren.welvavio.models.AssetsData data = mData;
        java.lang.String dataSellPrice = null;
        java.lang.String dataDescription = null;
        java.lang.String dataEstate = null;

        // The 0x3 mask fires on either a new item (0x1) or a full invalidate (0x2). When data is
        // null the four strings stay null, and null is what the text views are given.
        if ((dirtyFlags & 0x3L) != 0) {

            if (data != null) {
                // read data.sellPrice
                dataSellPrice = data.getSellPrice();
                // read data.description
                dataDescription = data.getDescription();
                // read data.rentPrice
                dataRentPrice = data.getRentPrice();
                // read data.estate
                dataEstate = data.getEstate();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataEstate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataRentPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txvTotalPrice, dataSellPrice);
        }
    }

    @NonNull
    public static CellMyAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CellMyAssetsBinding>inflate(inflater, R.layout.cell_my_assets, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMyAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false, then goes through bind so
        // the root tag is checked.
        return bind(inflater.inflate(R.layout.cell_my_assets, null, false), bindingComponent);
    }

    @NonNull
    public static CellMyAssetsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyAssetsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or whose tag was changed, fails here with a
        // RuntimeException that reports the tag it found.
        if (!"layout/cell_my_assets_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellMyAssetsBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
