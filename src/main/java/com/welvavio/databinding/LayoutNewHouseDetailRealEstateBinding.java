/*
 * Binds a house-detail data object to a real-estate section layout that also holds a map view. A
 * caller constructs it through inflate or bind, and bind checks the root tag first. setEstate
 * stores the data, sets a dirty bit and asks for a rebind. executeBindings later copies four
 * strings into four text views: developers, opening time, delivery time and property years. The
 * other text views, the plain view and the map view are found by id and exposed, but no data
 * reaches them here. The setter, invalidateAll, hasPendingBindings and executeBindings share the
 * dirty-flag field, each under synchronized(this).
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

import com.amap.api.maps.TextureMapView;
import com.welvavio.R;

public class LayoutNewHouseDetailRealEstateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 5 to 11 hold views found by id rather than by binding tag; none of them receives
        // data from this binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.textView6, 6);
        sViewsWithIds.put(R.id.textView8, 7);
        sViewsWithIds.put(R.id.textView10, 8);
        sViewsWithIds.put(R.id.textView12, 9);
        sViewsWithIds.put(R.id.textView14, 10);
        sViewsWithIds.put(R.id.mapView, 11);
    }

    @NonNull
    public final TextureMapView mapView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private NewHouseDetailData mEstate;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final View view;
    /**
     * Bit 0x1 means new data and bit 0x2 a full invalidation. The initial -1 is replaced with 0x2
     * in the constructor.
     */
    private long mDirtyFlags = -1;

    public LayoutNewHouseDetailRealEstateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 4 are the bound text views, and slots 5 to 11 are the
        // id-found views, so 12 slots cover them all.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mapView = (TextureMapView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Id-found views like this one keep their tag; only the bound slots 0 to 4 get
        // setTag(null).
        this.textView10 = (TextView) bindings[8];
        this.textView11 = (TextView) bindings[2];
        this.textView11.setTag(null);
        this.textView12 = (TextView) bindings[9];
        this.textView13 = (TextView) bindings[3];
        this.textView13.setTag(null);
        this.textView14 = (TextView) bindings[10];
        this.textView15 = (TextView) bindings[4];
        this.textView15.setTag(null);
        this.textView6 = (TextView) bindings[6];
        this.textView8 = (TextView) bindings[7];
        this.textView9 = (TextView) bindings[1];
        this.textView9.setTag(null);
        this.view = (View) bindings[5];
        setRootTag(root);
        // Queues a first pass so the four bound views are filled, with null if no data is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 5. Other ids return false and the value is ignored.
        if (5 == variableId) {
            setEstate((NewHouseDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEstate(@Nullable NewHouseDetailData Estate) {
        this.mEstate = Estate;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 5, then schedules executeBindings instead of running it
        // now.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public NewHouseDetailData getEstate() {
        return mEstate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String estateNewOpeningTime = null;
        String estateDevelopers = null;
        String estatePropertyYears = null;
        String estateDeliveryTime = null;
        synchronized (this) {
            // Snapshots and zeroes the flags under the lock, so a setter racing with this pass
            // marks a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewHouseDetailData Estate = mEstate;

        // Example: setEstate gives 0x1, and 0x1 & 0x3 = 1, so the getters run. invalidateAll gives
        // 0x2 & 0x3 = 2, which also reads everything.
        if ((dirtyFlags & 0x3L) != 0) {

            // Null data leaves all four locals null, which clears the views below.
            if (Estate != null) {
                // read estate.newOpeningTime
                estateNewOpeningTime = Estate.getNewOpeningTime();
                // read estate.developers
                estateDevelopers = Estate.getDevelopers();
                // read estate.propertyYears
                estatePropertyYears = Estate.getPropertyYears();
                // read estate.deliveryTime
                estateDeliveryTime = Estate.getDeliveryTime();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the odd-numbered text views 9, 11, 13 and 15 receive data; the even-numbered
            // ones keep whatever the layout gave them.
            TextViewBindingAdapter.setText(this.textView11, estateNewOpeningTime);
            TextViewBindingAdapter.setText(this.textView13, estateDeliveryTime);
            TextViewBindingAdapter.setText(this.textView15, estatePropertyYears);
            TextViewBindingAdapter.setText(this.textView9, estateDevelopers);
        }
    }

    @NonNull
    public static LayoutNewHouseDetailRealEstateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailRealEstateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, honoring attachToRoot, and returns this binding
        // type.
        return DataBindingUtil.<LayoutNewHouseDetailRealEstateBinding>inflate(inflater, R.layout.layout_new_house_detail_real_estate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseDetailRealEstateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailRealEstateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and validates through bind.
        return bind(inflater.inflate(R.layout.layout_new_house_detail_real_estate, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseDetailRealEstateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailRealEstateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the root tag is not this layout's tag, including when the tag is null.
        if (!"layout/layout_new_house_detail_real_estate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNewHouseDetailRealEstateBinding(bindingComponent, view);
    }
}
