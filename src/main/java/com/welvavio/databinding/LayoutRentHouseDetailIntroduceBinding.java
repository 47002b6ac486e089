/*
 * Wraps the house-introduction layout. The constructor finds a root LinearLayout, a plain View,
 * two TextViews and an AMap TextureMapView through mapBindings, and it exposes all but the root as
 * public fields. The introduces variable is kept by setIntroduces and returned by getIntroduces,
 * and executeBindings takes and clears the dirty flags. Construction goes through inflate or bind,
 * and bind requires the root tag for this layout.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.welvavio.models.RentHouseDetailData;

import com.welvavio.R;

public class LayoutRentHouseDetailIntroduceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every non-root view is found by id, in slots 1 to 4; only slot 0, the root, is found
        // otherwise.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.textView6, 2);
        sViewsWithIds.put(R.id.tv_house_introduce, 3);
        sViewsWithIds.put(R.id.mapView, 4);
    }
    // views
    @NonNull
    public final com.amap.api.maps.TextureMapView mapView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.TextView tvHouseIntroduce;
    @NonNull
    public final android.view.View view;
    // variables
    @Nullable
    private RentHouseDetailData mIntroduces;

    public LayoutRentHouseDetailIntroduceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, indices 0 to 4. The casts throw ClassCastException if the layout's view
        // types differ from these fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mapView = (com.amap.api.maps.TextureMapView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root has its tag cleared, since only it is located without an sViewsWithIds
        // entry.
        this.mboundView0.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[2];
        this.tvHouseIntroduce = (android.widget.TextView) bindings[3];
        this.view = (android.view.View) bindings[1];
        setRootTag(root);
        // Sets bit 0x2 and schedules a pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the all-ones value before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: id of the "introduces" variable
        if (9 == variableId) {
            setIntroduces((RentHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIntroduces(@Nullable RentHouseDetailData Introduces) {
        this.mIntroduces = Introduces;
    }
    @Nullable
    public RentHouseDetailData getIntroduces() {
        return mIntroduces;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and zeroed under the lock, so hasPendingBindings reports false once this pass
            // runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutRentHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root and builds the
        // binding.
        return (LayoutRentHouseDetailIntroduceBinding) DataBindingUtil.inflate(inflater, R.layout.layout_rent_house_detail_introduce, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRentHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root-element layout params are not applied, then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.layout_rent_house_detail_introduce, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutRentHouseDetailIntroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHouseDetailIntroduceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails equals and throws, with the tag text appended
        // to the message.
        if (!"layout/layout_rent_house_detail_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRentHouseDetailIntroduceBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (super received 0), so no change is handled here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
