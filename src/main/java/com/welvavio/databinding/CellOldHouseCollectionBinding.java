/*
 * Binds one OldHouseCollectionData record to a collection list cell, filling the title, sale price
 * and unit price, plus a content line built from room, hall, size, orientations and estate. The
 * constructor maps views into fields and calls invalidateAll. setData stores the record, sets
 * dirty bit 0x1 and requests a rebind. executeBindings snapshots the flags under the lock, reads
 * the getters and writes four TextViews. The inflate and bind methods create the object after
 * checking the root view's layout tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.OldHouseCollectionData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

public class CellOldHouseCollectionBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six views are held by id only, in slots 5 to 10; slots 0 to 4 are the root and the four
        // bound TextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
        sViewsWithIds.put(R.id.layout_info, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.layout_tags, 9);
        sViewsWithIds.put(R.id.img_status, 10);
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
    public final ImageView imgStatus;
    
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
     * Nullable; with no record every getter value stays null and the content line spells null in
     * each gap.
     */
    @Nullable
    private OldHouseCollectionData mData;
    /**
     * Begins with all bits set so a binding is pending at once; the constructor's invalidateAll
     * replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    public CellOldHouseCollectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots, because the highest index used is 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bg = (RelativeLayout) bindings[5];
        this.checkbox = (CheckBox) bindings[6];
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.image = (SimpleDraweeView) bindings[8];
        this.imgStatus = (ImageView) bindings[10];
        this.layoutInfo = (RelativeLayout) bindings[7];
        this.layoutTags = (FlexboxLayout) bindings[9];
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
                // Sets only the full-refresh bit; the 0x3 mask in executeBindings treats it like
                // new data.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, makes a binding pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable handled; other ids return false. A value of a different type
        // throws ClassCastException at the cast.
        if (3 == variableId) {
            setData((OldHouseCollectionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setData(@Nullable OldHouseCollectionData Data) {
        // Written before the flag so the requested rebind reads this record.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of id 3; the texts change only when executeBindings runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Nullable
    public OldHouseCollectionData getData() {
        return mData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor got 0 observed fields, so there are no field changes to react to.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setData during the writes below sets
            // a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleMDataTitle = null;
        String tempStr = null;
        java.lang.String unitPriceMData = null;
        // A local copy keeps one pass on one record even if setData replaces the field meanwhile.
        cn.ixmeren.welvavio.models.OldHouseCollectionData mData = this.mData;
        java.lang.String roomMData = null;
        java.lang.String contentTempStrAndroidSSize = null;
        java.lang.String tempStrUnitRoomTempStr = null;
        java.lang.String tempStrHallAndroidSUnit = null;
        java.lang.String tempStrZhengtaAndroidSSlas = null;
        java.lang.String tempStrEstate = null;
        java.lang.String sizeMDataSalePrice2 = null;
        java.lang.String sizeMDataSize4 = null;
        java.lang.String tempStrRoom1 = null;
        java.lang.String tempStrOrientations = null;
    
        if ((dirtyFlags & 0x3L) != 0) {
    
                if (mData != null) {
                    // read data.title
                    titleMDataTitle = mData.getTitle();
                    // read data.unitPrice
                    unitPriceMData = mData.getUnitPrice();
                    // read data.room
                    roomMData = mData.getRoom();
                    // read data.orientations
                    tempStrOrientations = mData.getOrientations();
                    // read data.salePrice
                    sizeMDataSalePrice2 = mData.getSalePrice();
                    // read data.size
                    sizeMDataSize4 = mData.getSize();
                    // read data.hall
                    tempStrHallAndroidSUnit = mData.getHall();
                    // read data.estate
                    tempStrEstate = mData.getEstate();
                }
                else {
    
                    titleMDataTitle = null;
                    unitPriceMData = null;
                    roomMData = null;
                    tempStrOrientations = null;
                    sizeMDataSalePrice2 = null;
                    sizeMDataSize4 = null;
                    tempStrHallAndroidSUnit = null;
                    tempStrEstate = null;
                }
            // Builds the content line in a fixed order: room, unit_room, hall, unit_hall, slash,
            // size, unit_size, slash, orientations, slash, estate. With room "3", hall "2", size
            // "89", orientations O and estate E it gives
            // 3[unit_room]2[unit_hall][slash]89[unit_size][slash]O[slash]E. A null getter shows as
            // null by Java concatenation. The names of the temporaries do not match what they
            // hold.
            tempStrRoom1 = roomMData + content.getResources().getString(R.string.unit_room);
            contentTempStrAndroidSSize = tempStrRoom1 + tempStrHallAndroidSUnit;
            // Every resource string is read from the content view's resources, so the line follows
            // that view's locale.
            tempStr = contentTempStrAndroidSSize + content.getResources().getString(R.string.unit_hall);
            tempStrHallAndroidSUnit = tempStr + content.getResources().getString(R.string.slash);
            tempStrHallAndroidSUnit = tempStrHallAndroidSUnit + sizeMDataSize4;
            tempStrZhengtaAndroidSSlas = tempStrHallAndroidSUnit + content.getResources().getString(R.string.unit_size);
            tempStrZhengtaAndroidSSlas = tempStrZhengtaAndroidSSlas + content.getResources().getString(R.string.slash);
            tempStrUnitRoomTempStr = tempStrZhengtaAndroidSSlas + tempStrOrientations;
            tempStrUnitRoomTempStr = tempStrUnitRoomTempStr + content.getResources().getString(R.string.slash);
            tempStrUnitRoomTempStr = tempStrUnitRoomTempStr + tempStrEstate;
        }
        // All four views are written together whenever either bit was set: content gets the built
        // line, price the sale price, size the unit price and title the title.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.content, tempStrUnitRoomTempStr);
            TextViewBindingAdapter.setText(this.price, sizeMDataSalePrice2);
            TextViewBindingAdapter.setText(this.size, unitPriceMData);
            TextViewBindingAdapter.setText(this.title, titleMDataTitle);
        }
    }
    @NonNull
    public static CellOldHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellOldHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates cell_old_house_collection through DataBindingUtil with the given parent and
        // attach choice.
        return (CellOldHouseCollectionBinding)DataBindingUtil.<CellOldHouseCollectionBinding>inflate(inflater, R.layout.cell_old_house_collection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CellOldHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellOldHouseCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.cell_old_house_collection, null, false), bindingComponent);
    }
    @NonNull
    public static CellOldHouseCollectionBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellOldHouseCollectionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, raises a RuntimeException
        // that names the tag seen.
        if (!"layout/cell_old_house_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellOldHouseCollectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
