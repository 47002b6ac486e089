/*
 * Drives the new-house-type screen from one NewHouseDetailData on two levels. This binding writes
 * the estate name, hands the same data object to the included intro binding, and then runs that
 * include's pending bindings at the end of its own pass. Dirty bits in mDirtyFlags record why a
 * pass is needed: 0x1 when onFieldChange reports the include, 0x2 after setData and 0x4 after
 * invalidateAll. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the
 * include as well, so the two bindings are refreshed and reported on as a unit.
 */
package com.welvavio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

/**
 * Binds a NewHouseDetailData to act_new_house_type: the estate name in the collapsed title and the
 * included project summary (layout_new_house_type_intro). The floor plan views (titlePageImg,
 * the size, price and area texts, the tag row) are only looked up; the activity fills them.
 */
public class ActNewHouseTypeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root, the title text, the content LinearLayout, the include, and seven
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The summary is included under slot 2 (the content LinearLayout) and takes slot 3.
        sIncludes.setIncludes(2, new String[]{"layout_new_house_type_intro"}, new int[]{3}, new int[]{R.layout.layout_new_house_type_intro});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 4);
        sViewsWithIds.put(R.id.title_page_img, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.house_type_size_tv, 7);
        sViewsWithIds.put(R.id.unit_price_tv, 8);
        sViewsWithIds.put(R.id.area_tv, 9);
        // Slots 4 to 10 hold the id-only views. Unlike slots 0 to 2, their tags are not cleared in
        // the constructor.
        sViewsWithIds.put(R.id.flex_box_house_type, 10);
    }

    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final TextView areaTv;
    @NonNull
    public final FlexboxLayout flexBoxHouseType;
    @NonNull
    public final TextView houseTypeSizeTv;
    @Nullable
    public final LayoutNewHouseTypeIntroBinding includeIntro;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    public final TextView textViewTitle;
    @NonNull
    public final ImageView titlePageImg;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView unitPriceTv;

    @Nullable
    private NewHouseDetailData mData;
    /**
     * All bits start set, so the binding is pending until its first pass. invalidateAll then
     * leaves 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActNewHouseTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The included summary is the one observed field, local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTitle = (TextView) bindings[1];
        this.textViewTitle.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.includeIntro = (LayoutNewHouseTypeIntroBinding) bindings[3];
        // Makes this binding the include's container, so a rebind the include requests is routed
        // to this binding's pass.
        setContainedBinding(this.includeIntro);
        this.appbarlayout = (AppBarLayout) bindings[4];
        this.titlePageImg = (ImageView) bindings[5];
        this.toolbar = (Toolbar) bindings[6];
        this.houseTypeSizeTv = (TextView) bindings[7];
        this.unitPriceTv = (TextView) bindings[8];
        this.areaTv = (TextView) bindings[9];
        this.flexBoxHouseType = (FlexboxLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-redraw bit. It alone passes the 0x6 test, so an earlier 0x2 adds
            // nothing.
            mDirtyFlags = 4L;
        }
        // The include is invalidated too, so a full redraw also redraws the intro summary.
        includeIntro.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending if the include has unexecuted changes, even when this binding's own flags
        // are zero.
        return includeIntro.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the variable id for data.
        if (3 == variableId) {
            setData((NewHouseDetailData) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable NewHouseDetailData data) {
        this.mData = data;
        synchronized (this) {
            // ORed, so a pending full redraw (0x4) or include change (0x1) is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public NewHouseDetailData getData() {
        return mData;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include uses the same lifecycle owner as this binding.
        includeIntro.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a report for the include (local id 0) with field id 0 is handled. Returning true
        // tells the caller a rebind is needed, and anything else is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear together, so changes arriving mid-pass set fresh bits for a later
            // pass.
            mDirtyFlags = 0;
        }
        NewHouseDetailData data = this.mData;
        String estate = null;
        // 0x6 is setData (0x2) or invalidateAll (0x4); a change inside the include (0x1) only
        // re-executes the include.
        if ((dirtyFlags & 0x6L) != 0) {
            // Null data leaves estate null, which clears the title, and the null is still passed
            // on to the include.
            if (data != null) {
                estate = data.getEstate();
            }
            // The include gets the same object before it executes below, so both levels show one
            // data set in the same pass.
            this.includeIntro.setData(data);
            TextViewBindingAdapter.setText(this.textViewTitle, estate);
        }
        // Sits outside the if, so it runs on every pass and the include's own dirty state decides
        // whether it redraws.
        executeBindingsOn(includeIntro);
    }

    @NonNull
    public static ActNewHouseTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActNewHouseTypeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root if asked, and builds this
        // binding.
        return DataBindingUtil.<ActNewHouseTypeBinding>inflate(inflater, R.layout.act_new_house_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActNewHouseTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActNewHouseTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root from act_new_house_type carries this tag. Other views throw, and the message
        // names the tag found.
        if (!"layout/act_new_house_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActNewHouseTypeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includeIntro
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
