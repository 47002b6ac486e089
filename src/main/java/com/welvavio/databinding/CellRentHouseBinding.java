/*
 * Binds one rental listing cell from a RentHouseListData. The picture is loaded into the image
 * view, and the title, sub title and monthly rent are written to three text views. The item
 * arrives through setHouse, or through setVariable with id 6. Either sets dirty bit 0 and requests
 * a rebind. executeBindings takes and clears the flags under the binding's lock, then pushes all
 * four values at once. A null item passes null to the image loader and clears the texts.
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
import cn.ixmeren.welvavio.models.RentHouseListData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

/**
 * Binds one RentHouseListData to cell_rent_house: picture, title, sub title and monthly rent. The
 * tag row flexBoxHouse is only looked up; the adapter fills it.
 */
public class CellRentHouseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the tag row is looked up by id, in slot 5. Slots 1 to 4 are the bound image and texts,
     * and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flex_box_house, 5);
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

    @Nullable
    private RentHouseListData mHouse;
    /**
     * Bit 0 is set by setHouse and bit 1 by invalidateAll. The constructor replaces the -1 start
     * value with 2.
     */
    private long mDirtyFlags = -1L;

    public CellRentHouseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: root, image, title, content, price and the id-only tag row.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image = (ImageView) bindings[1];
        // The image is a bound view too, so its lookup tag is cleared like those of the texts.
        this.image.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.content = (TextView) bindings[3];
        this.content.setTag(null);
        this.price = (TextView) bindings[4];
        this.price.setTag(null);
        this.flexBoxHouse = (FlexboxLayout) bindings[5];
        // Stores this binding on the root so DataBindingUtil can return it for the view.
        setRootTag(root);
        // Queues the first pass, which runs with no house set if setHouse has not been called by
        // then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 1, which alone forces every bound view to be
            // rewritten.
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
            setHouse((RentHouseListData) variable);
            return true;
        }
        return false;
    }

    public void setHouse(@Nullable RentHouseListData house) {
        // The field is set before the lock is taken. The pass reads it after its snapshot, so the
        // newest house wins.
        this.mHouse = house;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the id setVariable accepts, and observers hear of it before the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public RentHouseListData getHouse() {
        return mHouse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the lock means a setHouse during this pass sets its bit
            // again and triggers another pass.
            mDirtyFlags = 0;
        }
        RentHouseListData house = this.mHouse;
        String picture = null;
        String houseTitle = null;
        String subTitle = null;
        String rentPrice = null;
        // 0x3 covers a new house or a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            if (house != null) {
                picture = house.getPicture();
                houseTitle = house.getTitle();
                subTitle = house.getSubTitleUnit();
                // e.g. "3500" shows "3500元/月"
                rentPrice = house.getRentPrice() + "元/月";
            }
            // Called even when house is null, so the loader receives a null picture in that case.
            DataBindingImageLoader.loadImage(this.image, picture);
            TextViewBindingAdapter.setText(this.title, houseTitle);
            TextViewBindingAdapter.setText(this.content, subTitle);
            TextViewBindingAdapter.setText(this.price, rentPrice);
        }
    }

    @NonNull
    public static CellRentHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellRentHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through the root's tag.
        return DataBindingUtil.<CellRentHouseBinding>inflate(inflater, R.layout.cell_rent_house, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellRentHouseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellRentHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of cell_rent_house carries this tag, so any other view throws.
        if (!"layout/cell_rent_house_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellRentHouseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): house
        flag 1 (0x2L): null
    flag mapping end*/
}
