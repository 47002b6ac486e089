/*
 * Binds one NewHouseHistory record to a history list cell, filling four TextViews with the estate,
 * the address, the unit price and a labelled building size. The constructor maps the view tree
 * into fields and calls invalidateAll. setData stores the record, sets dirty bit 0x1 and requests
 * a rebind. executeBindings then takes the flags under the lock and writes the texts. inflate and
 * bind build the object, and bind first checks the root tag of this layout.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.NewHouseHistory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

public class CellNewHouseHistoryBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Three id-only views go to slots 5 to 7; slots 0 to 4 are the root and the four bound
        // TextViews.
        sViewsWithIds.put(R.id.layout_info, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.layout_tags, 7);
    }
    
    @NonNull
    public final TextView content;
    
    @NonNull
    public final SimpleDraweeView image;
    
    @NonNull
    public final RelativeLayout layoutInfo;
    
    @NonNull
    public final FlexboxLayout layoutTags;
    
    @NonNull
    private final LinearLayout mboundView0;
    
    @NonNull
    public final TextView price;
    
    @NonNull
    public final TextView size;
    
    @NonNull
    public final TextView title;
    
    /**
     * May be null; executeBindings then reads no getters and leaves every value null.
     */
    @Nullable
    private NewHouseHistory mData;
    /**
     * All bits are set at first so hasPendingBindings is true right away; invalidateAll in the
     * constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    public CellNewHouseHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 8 matches the highest slot, 7, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.image = (SimpleDraweeView) bindings[6];
        this.layoutInfo = (RelativeLayout) bindings[5];
        this.layoutTags = (FlexboxLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price = (TextView) bindings[3];
        this.price.setTag(null);
        this.size = (TextView) bindings[4];
        this.size.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; either it or the data bit 0x1 passes the 0x3 test
                // in executeBindings.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable in this layout; other ids return false and leave the binding
        // unchanged.
        if (3 == variableId) {
            setData((NewHouseHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setData(@Nullable NewHouseHistory Data) {
        // Stored before flagging, so the pass that the rebind triggers sees this record.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Nullable
    public NewHouseHistory getData() {
        return mData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 was passed to super), so nothing is handled
        // here.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step; a setData that arrives during the writes
            // below sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sizeMData = null;
        String resourcesGetStringRBrowseSizeStringValue = null;
        java.lang.String estateMData = null;
        // Works on a local copy, so one pass never mixes two records.
        cn.ixmeren.welvavio.models.NewHouseHistory mData = this.mData;
        java.lang.String sizeMDataAddress = null;
        java.lang.String sizeMDataUnitPrice2 = null;
        java.lang.String sizeMDataBuildingSize3 = null;
        java.lang.String sizeMData1 = null;
    
        if ((dirtyFlags & 0x3L) != 0) {
    
                if (mData != null) {
                    // read data.getAddress()
                    sizeMDataAddress = mData.getAddress();
                    // read data.getUnitPrice()
                    sizeMDataUnitPrice2 = mData.getUnitPrice();
                    // read data.getBuildingSize()
                    sizeMDataBuildingSize3 = mData.getBuildingSize();
                    // read data.getEstate()
                    sizeMData1 = mData.getEstate();
                }
                else {
    
                    sizeMDataAddress = null;
                    sizeMDataUnitPrice2 = null;
                    sizeMDataBuildingSize3 = null;
                    sizeMData1 = null;
                }
            // The browse_size label is read from the size view's resources and joined to the
            // building size. A null size yields the label followed by null by Java concatenation;
            // with label L and size "120" the text is L120.
            resourcesGetStringRBrowseSizeStringValue = size.getResources().getString(R.string.browse_size);
            resourcesGetStringRBrowseSizeStringValue = resourcesGetStringRBrowseSizeStringValue + sizeMDataBuildingSize3;
            // The temporaries are reassigned, so content receives the address, price the unit
            // price and title the estate.
            sizeMData = sizeMDataAddress;
            sizeMDataAddress = sizeMDataUnitPrice2;
            estateMData = sizeMData1;
        }
        // All four views are written in one block whenever either flag bit was set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.content, sizeMData);
            TextViewBindingAdapter.setText(this.price, sizeMDataAddress);
            TextViewBindingAdapter.setText(this.size, resourcesGetStringRBrowseSizeStringValue);
            TextViewBindingAdapter.setText(this.title, estateMData);
        }
    }
    @NonNull
    public static CellNewHouseHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellNewHouseHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates cell_new_house_history through DataBindingUtil with the given parent and attach
        // choice.
        return (CellNewHouseHistoryBinding)DataBindingUtil.<CellNewHouseHistoryBinding>inflate(inflater, R.layout.cell_new_house_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CellNewHouseHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellNewHouseHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and not attached; the new view still passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.cell_new_house_history, null, false), bindingComponent);
    }
    @NonNull
    public static CellNewHouseHistoryBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellNewHouseHistoryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or without a tag, raises a RuntimeException that
        // includes the tag found.
        if (!"layout/cell_new_house_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellNewHouseHistoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Data
        flag 1 (0x2L): null
    flag mapping end*/
}
