/*
 * Fills one house row of cell_used_house from a UsedHouseListData. setHouse stores the record,
 * sets dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2. executeBindings reads and
 * clears the bits under the lock. In that same branch it loads the picture through
 * DataBindingImageLoader and writes the four texts, adding unit suffixes to both prices. With no
 * house set, every value passed on is null. The static inflate and bind methods create the
 * binding, and bind needs the layout's root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.UsedHouseListData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

/**
 * Binds one UsedHouseListData to cell_used_house: picture, title, sub title, total price (万) and
 * unit price. The tag row flexBoxHouse is only looked up; the adapter fills it.
 */
public class CellUsedHouseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The tag row has an id but no binding expression, so it takes slot 6, after the root and
        // the five tagged views.
        sViewsWithIds.put(R.id.flex_box_house, 6);
    }

    @NonNull
    public final TextView content;
    @NonNull
    public final FlexboxLayout flexBoxHouse;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView unitPrice;

    @Nullable
    private UsedHouseListData mHouse;
    /**
     * Every bit is set until the first invalidateAll. Bit 0x1 is house and bit 0x2 is full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public CellUsedHouseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: root, image, four text views and flexBoxHouse. The casts below follow this
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already used the binding tag, so it is cleared from each bound view.
        this.mboundView0.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.content = (TextView) bindings[3];
        this.content.setTag(null);
        this.price = (TextView) bindings[4];
        this.price.setTag(null);
        this.unitPrice = (TextView) bindings[5];
        this.unitPrice.setTag(null);
        this.flexBoxHouse = (FlexboxLayout) bindings[6];
        setRootTag(root);
        // Makes sure the first pass runs even if setHouse is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone makes executeBindings refresh everything.
            mDirtyFlags = 2L;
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
        // 6 is the variable id for house.
        if (6 == variableId) {
            setHouse((UsedHouseListData) variable);
            return true;
        }
        return false;
    }

    public void setHouse(@Nullable UsedHouseListData house) {
        this.mHouse = house;
        synchronized (this) {
            // OR keeps a pending 0x2. The lock pairs with the snapshot in executeBindings, so a
            // change during a pass is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about id 6 before the rebind, which is only scheduled here.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public UsedHouseListData getHouse() {
        return mHouse;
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
            // Reading and clearing in one locked step means a concurrent setHouse causes another
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        UsedHouseListData house = this.mHouse;
        String picture = null;
        String houseTitle = null;
        String subTitle = null;
        String salePrice = null;
        String unitPriceText = null;
        // The image load and text writes sit inside this branch, so a pass with no dirty bit
        // touches no view.
        if ((dirtyFlags & 0x3L) != 0) {
            // When house is null, picture and every text stay null, and the views get null.
            if (house != null) {
                picture = house.getPicture();
                houseTitle = house.getTitle();
                subTitle = house.getSubTitleUnit();
                // e.g. "178" shows "178万", "24722" shows "24722元/㎡"
                salePrice = house.getSalePrice() + "万";
                unitPriceText = house.getUnitPrice() + "元/㎡";
            }
            DataBindingImageLoader.loadImage(this.image, picture);
            TextViewBindingAdapter.setText(this.title, houseTitle);
            TextViewBindingAdapter.setText(this.content, subTitle);
            TextViewBindingAdapter.setText(this.price, salePrice);
            TextViewBindingAdapter.setText(this.unitPrice, unitPriceText);
        }
    }

    @NonNull
    public static CellUsedHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUsedHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, adding the view to root
        // when attachToRoot is true.
        return DataBindingUtil.<CellUsedHouseBinding>inflate(inflater, R.layout.cell_used_house, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellUsedHouseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellUsedHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. Any other view fails with its tag in the
        // message.
        if (!"layout/cell_used_house_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellUsedHouseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): house
        flag 1 (0x2L): null
    flag mapping end*/
}
