/*
 * Binds one NewHouseCollectionData record to a list-cell layout and writes four strings into four
 * TextViews. The constructor maps the view tree into fields, and setData records the new data and
 * asks for a rebind that ends in executeBindings. mDirtyFlags is the state shared by the setters
 * and executeBindings, guarded by synchronized(this): bit 0x1 marks new data and 0x2 marks a full
 * refresh. The static inflate and bind methods are the entry points, and bind refuses a view that
 * lacks this layout's root tag.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.NewHouseCollectionData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

public class CellNewHouseCollectionBinding extends ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no bound expression are found by id and put into slots 5 to 9 of the array
        // mapBindings fills; slots 0 to 4 hold the root and the bound TextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
        sViewsWithIds.put(R.id.layout_info, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.layout_tags, 9);
    }
    
    @NonNull
    public final RelativeLayout bg;
    
    @NonNull
    public final CheckBox checkbox;
    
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
    private final TextView mboundView1;
    
    @NonNull
    public final TextView price;
    
    @NonNull
    public final TextView size;
    
    /**
     * Current record; null is allowed and leaves every read value null in executeBindings.
     */
    @Nullable
    private NewHouseCollectionData mData;
    /**
     * Starts with every bit set so a binding is pending from construction; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public CellNewHouseCollectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 10 is the highest slot index, 9, plus one; each index read below must fall inside
        // it.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bg = (RelativeLayout) bindings[5];
        this.checkbox = (CheckBox) bindings[6];
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.image = (SimpleDraweeView) bindings[8];
        this.layoutInfo = (RelativeLayout) bindings[7];
        this.layoutTags = (FlexboxLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.price = (TextView) bindings[3];
        this.price.setTag(null);
        this.size = (TextView) bindings[4];
        this.size.setTag(null);
        // Links this binding to the root view, then invalidateAll schedules a first
        // executeBindings so the cell is filled even before setData is called.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone is enough because executeBindings tests the
                // mask 0x3, so any set bit rewrites all four texts.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setData and executeBindings use, so a flag set on another
        // thread is seen here.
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
        // Only variable id 3, the id setData also announces, is accepted; any other id returns
        // false. A value of another type fails the cast with ClassCastException.
        if (3 == variableId) {
            setData((NewHouseCollectionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setData(@Nullable NewHouseCollectionData Data) {
        // The field is written before the flag is set, so the rebind requested below reads the new
        // record.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of id 3 first; the views change only when executeBindings later runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Nullable
    public NewHouseCollectionData getData() {
        return mData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no field change can concern this
        // binding.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setData arriving while the texts
            // are written sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sizeMData = null;
        java.lang.String addressMDataGetAddress = null;
        java.lang.String unitPriceMData = null;
        java.lang.String estateMData = null;
        String androidStringStringValueAndroidSizeSizeMData = null;
        // Local copy, so the whole pass uses one record even if setData swaps the field meanwhile.
        cn.ixmeren.welvavio.models.NewHouseCollectionData mData = this.mData;
        java.lang.String sizeMDataUnitPrice2 = null;
        java.lang.String sizeMDataBuildingSize3 = null;
        java.lang.String sizeMData1 = null;
        java.lang.String sizeMDataAddress1 = null;
    
        if ((dirtyFlags & 0x3L) != 0) {
    
                // With no record, all four values stay null.
                if (mData != null) {
                    // read data.getUnitPrice()
                    sizeMDataUnitPrice2 = mData.getUnitPrice();
                    // read data.getBuildingSize()
                    sizeMDataBuildingSize3 = mData.getBuildingSize();
                    // read data.getEstate()
                    sizeMData1 = mData.getEstate();
                    // read data.getAddress()
                    sizeMDataAddress1 = mData.getAddress();
                }
                else {
    
                    sizeMDataUnitPrice2 = null;
                    sizeMDataBuildingSize3 = null;
                    sizeMData1 = null;
                    sizeMDataAddress1 = null;
                }
            // The label comes from the size view's resources. Java concatenation turns a null
            // building size into the text null, so with label L and size "89" the size view gets
            // L89, and with no record it gets Lnull.
            androidStringStringValueAndroidSizeSizeMData = size.getResources().getString(R.string.collection_building_size);
            addressMDataGetAddress = androidStringStringValueAndroidSizeSizeMData + sizeMDataBuildingSize3;
            // The temporaries are reshuffled here, so content gets the address, mboundView1 the
            // estate, price the unit price and size the labelled building size.
            unitPriceMData = addressMDataGetAddress;
            addressMDataGetAddress = sizeMDataAddress1;
            estateMData = sizeMData1;
            sizeMData = sizeMDataUnitPrice2;
        }
        // Uses the same mask as above, so all four views are written together whenever either bit
        // was set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.content, addressMDataGetAddress);
            TextViewBindingAdapter.setText(this.mboundView1, estateMData);
            TextViewBindingAdapter.setText(this.price, sizeMData);
            TextViewBindingAdapter.setText(this.size, unitPriceMData);
        }
    }
    @NonNull
    public static CellNewHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellNewHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CellNewHouseCollectionBinding)DataBindingUtil.<CellNewHouseCollectionBinding>inflate(inflater, R.layout.cell_new_house_collection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CellNewHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellNewHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.cell_new_house_collection, null, false), bindingComponent);
    }
    @NonNull
    public static CellNewHouseCollectionBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellNewHouseCollectionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // raises a RuntimeException that names the tag it found.
        if (!"layout/cell_new_house_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellNewHouseCollectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Data
        flag 1 (0x2L): null
    flag mapping end*/
}
