/*
 * Keeps a house list cell's title, total price and unit price in step with one FindHouseData.
 * Callers get the binding from the static inflate or bind factories, then hand in the item through
 * setData or setVariable. Each of those calls sets a dirty bit and asks for a rebind.
 * executeBindings later reads the bits, clears them and writes the three texts. The dirty-flag
 * word is the only state the setter and the binding pass share, and each access to it holds the
 * binding's own lock.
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

import cn.ixmeren.welvavio.models.FindHouseData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

/**
 * Binds one FindHouseData to cell_find_house_list: title, total price (万) and unit price. The
 * cover imageCover, the summary content and the tag row flexBoxHouse are only looked up; the
 * adapter fills them.
 */
public class CellFindHouseListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no bound value to their slots in the array mapBindings fills.
     * Slot 0 is the root and slots 1 to 3 are the bound text views, so ids start at 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_cover, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.flex_box_house, 6);
    }

    @NonNull
    public final TextView content;
    @NonNull
    public final FlexboxLayout flexBoxHouse;
    @NonNull
    public final ImageView imageCover;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView unitPrice;

    @Nullable
    private FindHouseData mData;
    /**
     * Bit 0 (0x1) is set by setData and bit 1 (0x2) by invalidateAll, and executeBindings acts
     * when either is set. The constructor replaces the -1 start value with 2.
     */
    private long mDirtyFlags = -1L;

    public CellFindHouseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the slot count: the root, three bound texts and the three id-only views. The casts
        // below depend on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, leaving the view's tag empty once the
        // binding exists.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.price = (TextView) bindings[2];
        this.price.setTag(null);
        this.unitPrice = (TextView) bindings[3];
        this.unitPrice.setTag(null);
        this.imageCover = (ImageView) bindings[4];
        this.content = (TextView) bindings[5];
        this.flexBoxHouse = (FlexboxLayout) bindings[6];
        // Stores this binding on the root, so DataBindingUtil can hand back the same binding for
        // this view later.
        setRootTag(root);
        // Schedules the first pass, so the texts are written even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 1 alone makes executeBindings rewrite every bound view.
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
        // 3 is the variable id for data.
        if (3 == variableId) {
            setData((FindHouseData) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable FindHouseData data) {
        // The field is written before the lock is taken. The pass reads it after its own lock is
        // released, so it binds whichever item was set last.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts. Observers hear of the change before the views
        // are updated.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public FindHouseData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so no field change ever needs handling here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset together under the lock. A setData that arrives during
            // this pass sets its bit again and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FindHouseData house = this.mData;
        String houseTitle = null;
        String salePrice = null;
        String unitPriceText = null;
        // 0x3 covers both the data bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, all three locals stay null and the three texts are cleared.
            if (house != null) {
                houseTitle = house.getTitle();
                // e.g. "178" shows "178万", "24722" shows "24722元/㎡"
                salePrice = house.getSalePrice() + "万";
                unitPriceText = house.getUnitPrice() + "元/㎡";
            }
            TextViewBindingAdapter.setText(this.title, houseTitle);
            TextViewBindingAdapter.setText(this.price, salePrice);
            TextViewBindingAdapter.setText(this.unitPrice, unitPriceText);
        }
    }

    @NonNull
    public static CellFindHouseListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellFindHouseListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from the tag on the layout's
        // root.
        return DataBindingUtil.<CellFindHouseListBinding>inflate(inflater, R.layout.cell_find_house_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellFindHouseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellFindHouseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of cell_find_house_list carries this tag, so any other view throws here.
        if (!"layout/cell_find_house_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellFindHouseListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
