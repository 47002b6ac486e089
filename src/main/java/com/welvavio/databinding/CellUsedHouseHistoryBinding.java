/*
 * Binds one SellHouseHistory record to cell_used_house_history. setData stores the record, sets
 * dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2. executeBindings reads and
 * clears the bits under the lock, reads the getters, and builds one combined line from room, hall,
 * size, orientation, estate and string resources. It then writes title, that line, sale price and
 * unit price into four text views. The flag word is the only shared state. The static inflate and
 * bind methods create the binding, and bind refuses a view without this layout's root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.SellHouseHistory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import com.welvavio.R;

/**
 * Binds one SellHouseHistory to cell_used_house_history: title, the room / size / orientation / estate line, sale price and unit price. image, imgStatus, layoutInfo and layoutTags are only looked up.
 */
public class CellUsedHouseHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The four id-only views take slots 5 to 8, after the root and the four tagged text views in
     * slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_info, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.layout_tags, 7);
        sViewsWithIds.put(R.id.img_status, 8);
    }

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
    @Nullable
    private SellHouseHistory mData;
    /**
     * Every bit is set until the first invalidateAll. Bit 0x1 is data and bit 0x2 is full
     * invalidation.
     */
    private long mDirtyFlags = -1;

    public CellUsedHouseHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots in all. The casts below follow the slot order set by the tags and by
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already used the binding tag, so it is cleared from each bound view.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.price = (TextView) bindings[3];
        this.price.setTag(null);
        this.size = (TextView) bindings[4];
        this.size.setTag(null);
        this.layoutInfo = (RelativeLayout) bindings[5];
        this.image = (SimpleDraweeView) bindings[6];
        this.layoutTags = (FlexboxLayout) bindings[7];
        this.imgStatus = (ImageView) bindings[8];
        setRootTag(root);
        // Forces the first pass even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone falls inside the 0x3 mask, so every text is rewritten.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the variable id for data. Other ids return false.
        if (3 == variableId) {
            setData((SellHouseHistory) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable SellHouseHistory Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps a pending 0x2. The lock pairs with the snapshot in executeBindings, so a
            // change during a pass is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about id 3 first. requestRebind only schedules the pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public SellHouseHistory getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under one lock. A setData that races with this pass sets its bit
            // again and causes another pass.
            mDirtyFlags = 0;
        }
        SellHouseHistory data = this.mData;
        String title = null;
        String room = null;
        String hall = null;
        String size = null;
        String orientations = null;
        String estate = null;
        String contentText = null;
        String salePrice = null;
        String unitPrice = null;

        // True when either setData (0x1) or invalidateAll (0x2) ran since the last pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                title = data.getTitle();
                room = data.getRoom();
                hall = data.getHall();
                size = data.getSize();
                orientations = data.getOrientations();
                estate = data.getEstate();
                salePrice = data.getSalePrice();
                unitPrice = data.getUnitPrice();
            }
            // The line is built only for a non-null record, so with no data the content view is
            // cleared. The order is room, unit_room, hall, unit_hall, slash, size, unit_size,
            // slash, orientations, slash, estate; for example, room 3, hall 2, size 120 starts 3,
            // unit_room, 2, unit_hall, slash, 120, unit_size.
            contentText = data == null ? null : room + content.getResources().getString(R.string.unit_room)
                    + hall + content.getResources().getString(R.string.unit_hall)
                    + content.getResources().getString(R.string.slash)
                    + size + content.getResources().getString(R.string.unit_size)
                    + content.getResources().getString(R.string.slash)
                    + orientations + content.getResources().getString(R.string.slash) + estate;
        }
        // Views are written only in passes whose flags called for new values.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, title);
            TextViewBindingAdapter.setText(this.content, contentText);
            TextViewBindingAdapter.setText(this.price, salePrice);
            // The view named size gets the unit price, not the size.
            TextViewBindingAdapter.setText(this.size, unitPrice);
        }
    }

    @NonNull
    public static CellUsedHouseHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUsedHouseHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and creates the binding, adding the view to root when
        // attachToRoot is true.
        return DataBindingUtil.<CellUsedHouseHistoryBinding>inflate(inflater, R.layout.cell_used_house_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellUsedHouseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUsedHouseHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.cell_used_house_history, null, false), bindingComponent);
    }

    @NonNull
    public static CellUsedHouseHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUsedHouseHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. Any other view fails with its tag in the
        // message.
        if (!"layout/cell_used_house_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellUsedHouseHistoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
