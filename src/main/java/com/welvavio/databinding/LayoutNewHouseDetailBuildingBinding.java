/*
 * Binds a NewHouseDetailData to the layout_new_house_detail_building layout, where only the image
 * view is driven by data. setBuilding stores the object and sets a dirty bit, and the rebind it
 * requests runs executeBindings, which loads the object's sales-info picture into the image. The
 * text views and the plain view are only exposed as references for callers to fill. No child
 * bindings or observable fields are tracked, so onFieldChange always reports no change.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.welvavio.R;

public class LayoutNewHouseDetailBuildingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imageViewBuilding;
    @Nullable
    private NewHouseDetailData mBuilding;
    /**
     * Bit 1 marks a new building from setBuilding and bit 2 a full invalidation; the initial -1 is
     * replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textViewBuildingInfo;
    @NonNull
    public final TextView tvNewDetailsBuildingInfoAll;
    @NonNull
    public final View view;

    static {
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.textView6, 3);
        sViewsWithIds.put(R.id.textView_building_info, 4);
        sViewsWithIds.put(R.id.tv_new_details_building_info_all, 5);
    }

    public LayoutNewHouseDetailBuildingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        Object[] mapBindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageViewBuilding = (ImageView) mapBindings[1];
        // Only the views found through binding tags have their tag cleared; the views located by
        // id keep theirs.
        this.imageViewBuilding.setTag(null);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.textView6 = (TextView) mapBindings[3];
        this.textViewBuildingInfo = (TextView) mapBindings[4];
        this.tvNewDetailsBuildingInfoAll = (TextView) mapBindings[5];
        this.view = (View) mapBindings[2];
        setRootTag(root);
        // Forces the first pass to run executeBindings even before a building is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted; any other id returns false so the caller knows this
        // layout does not use it.
        if (2 != variableId) {
            return false;
        }
        setBuilding((NewHouseDetailData) variable);
        return true;
    }

    public void setBuilding(@Nullable NewHouseDetailData Building) {
        this.mBuilding = Building;
        synchronized (this) {
            // Bit 1 is inside mask 3, so the next pass reloads the image from the new object.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public NewHouseDetailData getBuilding() {
        return this.mBuilding;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String str;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NewHouseDetailData items = this.mBuilding;
        // Mask 3 covers both a new building and invalidateAll; when neither bit is set, the image
        // is left untouched.
        long dirtyFlags2 = dirtyFlags & 3;
        // A null building gives a null picture string, which is still passed to the image loader
        // whenever the mask matched.
        if (dirtyFlags2 == 0 || items == null) {
            str = null;
        } else {
            str = items.getSalesInfoPic();
        }
        if (dirtyFlags2 != 0) {
            DataBindingImageLoader.loadImage(this.imageViewBuilding, str);
        }
    }

    @NonNull
    public static LayoutNewHouseDetailBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutNewHouseDetailBuildingBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_detail_building, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseDetailBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_new_house_detail_building, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseDetailBuildingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailBuildingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the root of layout_new_house_detail_building, identified by its tag; any
        // other view throws a RuntimeException showing the tag found.
        if ("layout/layout_new_house_detail_building_0".equals(view.getTag())) {
            return new LayoutNewHouseDetailBuildingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
