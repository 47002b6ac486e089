/*
 * Wraps the inflated rent-house detail screen, holding direct references to its views and two
 * nested bindings, and pushes one RentHouseDetailData object into them. A caller obtains it
 * through inflate or bind, then calls setHouse (or setVariable with id 6); each such call sets a
 * dirty bit and schedules a rebind. When the rebind runs, executeBindings takes and clears the
 * dirty bits under the object lock, hands the house to both nested bindings, shows or hides four
 * sections by whether their lists are empty, and finally lets the nested bindings run their own
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner each also reach into both
 * nested bindings.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.RentHouseDetailData;

import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

public class RentHouseDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * Slot 1 of the bindings array, the LinearLayout, contains two included layouts whose bindings
     * are placed in slots 8 and 9; the array has 17 slots in all.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_rent_house_detail_info", "layout_rent_house_detail_introduce"},
            new int[] {8, 9},
            new int[] {com.welvavio.R.layout.layout_rent_house_detail_info, com.welvavio.R.layout.layout_rent_house_detail_introduce});
        // Maps each view id to its slot in the array that mapBindings fills; slots 0 and 1 are
        // found by tag instead, and slots 8 and 9 come from sIncludes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welvavio.R.id.include_supporting_facility, 2);
        sViewsWithIds.put(com.welvavio.R.id.include_agent, 3);
        sViewsWithIds.put(com.welvavio.R.id.include_community, 4);
        sViewsWithIds.put(com.welvavio.R.id.include_same_house, 5);
        sViewsWithIds.put(com.welvavio.R.id.include_surrounding_house, 6);
        sViewsWithIds.put(com.welvavio.R.id.include_bottom, 7);
        sViewsWithIds.put(com.welvavio.R.id.appbarlayout, 10);
        sViewsWithIds.put(com.welvavio.R.id.layout_collapsingtoolbar, 11);
        sViewsWithIds.put(com.welvavio.R.id.rl_page, 12);
        sViewsWithIds.put(com.welvavio.R.id.ad_pager, 13);
        sViewsWithIds.put(com.welvavio.R.id.tv_pictures_num, 14);
        sViewsWithIds.put(com.welvavio.R.id.toolbar, 15);
        sViewsWithIds.put(com.welvavio.R.id.scrollView, 16);
    }
    @NonNull
    public final UltraViewPager adPager;
    @NonNull
    public final AppBarLayout appbarlayout;
    /**
     * The six includes held as plain View only ever get their visibility changed here, while the
     * two held as binding types receive the house object itself.
     */
    @Nullable
    public final View includeAgent;
    @Nullable
    public final LayoutRentHouseDetailInfoBinding includeBaseInfo;
    @Nullable
    public final View includeBottom;
    @Nullable
    public final View includeCommunity;
    @Nullable
    public final LayoutRentHouseDetailIntroduceBinding includeIntroduce;
    @Nullable
    public final View includeSameHouse;
    @Nullable
    public final View includeSupportingFacility;
    @Nullable
    public final View includeSurroundingHouse;
    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingtoolbar;
    /**
     * Root and the container of the two nested layouts; in this class they are used only in the
     * constructor.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final FrameLayout rlPage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvPicturesNum;

    /**
     * The house last passed to setHouse; null until then, and a null house hides every list
     * section and is handed on as null to both nested bindings.
     */
    @Nullable
    private RentHouseDetailData mHouse;

    /**
     * Bit meanings: 0x1 base-info include changed, 0x2 introduce include changed, 0x4 house set,
     * 0x8 full invalidate. It starts with every bit set, but the constructor's invalidateAll
     * replaces that with 0x8 before any binding pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RentHouseDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells the base class there are two local observed fields, the ids 0 and 1 that
        // onFieldChange handles.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.adPager = (com.tmall.ultraviewpager.UltraViewPager) bindings[13];
        this.appbarlayout = (android.support.design.widget.AppBarLayout) bindings[10];
        this.includeAgent = (android.view.View) bindings[3];
        this.includeBaseInfo = (com.welvavio.databinding.LayoutRentHouseDetailInfoBinding) bindings[8];
        // Registers the nested binding as contained in this one, so the base class treats it as
        // part of this binding.
        setContainedBinding(this.includeBaseInfo);
        this.includeBottom = (android.view.View) bindings[7];
        this.includeCommunity = (android.view.View) bindings[4];
        this.includeIntroduce = (com.welvavio.databinding.LayoutRentHouseDetailIntroduceBinding) bindings[9];
        setContainedBinding(this.includeIntroduce);
        this.includeSameHouse = (android.view.View) bindings[5];
        this.includeSupportingFacility = (android.view.View) bindings[2];
        this.includeSurroundingHouse = (android.view.View) bindings[6];
        this.layoutCollapsingtoolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[11];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that let mapBindings locate these two views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlPage = (android.widget.FrameLayout) bindings[12];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[16];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[15];
        this.tvPicturesNum = (android.widget.TextView) bindings[14];
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass; it has to come after every
        // field is assigned, because invalidateAll touches both nested bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only the full-invalidate bit remains, and
                // executeBindings treats it like a house change through its 0xc mask.
                mDirtyFlags = 0x8L;
        }
        // Nested bindings keep their own dirty state, so they are invalidated separately before
        // the rebind request.
        includeBaseInfo.invalidateAll();
        includeIntroduce.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding or either nested binding has work waiting, checking its
            // own flags first under the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBaseInfo.hasPendingBindings()) {
            return true;
        }
        if (includeIntroduce.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the only id this binding accepts; any other id leaves state untouched and returns
        // false.
        if (6 == variableId) {
            setHouse((cn.ixmeren.welvavio.models.RentHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHouse(@Nullable cn.ixmeren.welvavio.models.RentHouseDetailData House) {
        // There is no equality check, so passing the same object again still sets the house bit
        // and rebinds.
        this.mHouse = House;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies registered property listeners about id 6 before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public cn.ixmeren.welvavio.models.RentHouseDetailData getHouse() {
        return mHouse;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested bindings use the same lifecycle owner as this one.
        includeBaseInfo.setLifecycleOwner(lifecycleOwner);
        includeIntroduce.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the base-info include and 1 the introduce include; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBaseInfo((com.welvavio.databinding.LayoutRentHouseDetailInfoBinding) object, fieldId);
            case 1 :
                return onChangeIncludeIntroduce((com.welvavio.databinding.LayoutRentHouseDetailIntroduceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBaseInfo(com.welvavio.databinding.LayoutRentHouseDetailInfoBinding IncludeBaseInfo, int fieldId) {
        // Only fieldId 0 counts as a change; it sets bit 0x1, which makes executeBindings skip the
        // house block yet still run this nested binding's pass at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeIntroduce(com.welvavio.databinding.LayoutRentHouseDetailIntroduceBinding IncludeIntroduce, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a setHouse arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ixmeren.welvavio.models.RentHouseDetailData house = mHouse;
        java.util.List<cn.ixmeren.welvavio.models.RentHouseDetailData.SameHouseBean> houseSameHouse = null;
        java.util.List<cn.ixmeren.welvavio.models.RentHouseDetailData.AgentBean> houseAgent = null;
        java.util.List<cn.ixmeren.welvavio.models.RentHouseDetailData.SurroundingHouseBean> houseSurroundingHouse = null;
        java.util.List<java.lang.String> houseFacilities = null;
        int houseSameHouseSize = 0;
        int houseAgentSize = 0;
        int houseFacilitiesSize = 0;
        int houseSurroundingHouseSize = 0;
        int houseSameHouseVisibility = 0;
        int houseAgentVisibility = 0;
        int houseFacilitiesVisibility = 0;
        int houseSurroundingHouseVisibility = 0;

        // 0xc covers house set (0x4) and full invalidate (0x8); a change that only touched a
        // nested binding (0x1 or 0x2) skips straight to the nested passes at the end.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null house every list stays null, so all four sizes become 0 and every
                // list section is hidden below.
                if (house != null) {
                    // read house.sameHouse
                    houseSameHouse = house.getSameHouse();
                    // read house.agent
                    houseAgent = house.getAgent();
                    // read house.facilities
                    houseFacilities = house.getFacilities();
                    // read house.surroundingHouse
                    houseSurroundingHouse = house.getSurroundingHouse();
                }

                // a missing list counts as empty
                houseSameHouseSize = houseSameHouse != null ? houseSameHouse.size() : 0;
                houseAgentSize = houseAgent != null ? houseAgent.size() : 0;
                houseFacilitiesSize = houseFacilities != null ? houseFacilities.size() : 0;
                houseSurroundingHouseSize = houseSurroundingHouse != null ? houseSurroundingHouse.size() : 0;

                // Records in the local flag copy which way each size went, for example 0x800 for
                // no agents and 0x400 for one or more; these bits exist only in this local copy.
                if((dirtyFlags & 0xcL) != 0) {
                    if(houseSameHouseSize == 0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(houseAgentSize == 0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(houseFacilitiesSize == 0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(houseSurroundingHouseSize == 0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // an empty list hides its section
                houseSameHouseVisibility = (houseSameHouseSize == 0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // Example: a house with three agents and an empty same-house list gives the agent
                // section VISIBLE and the same-house section GONE, which also removes it from
                // layout rather than leaving a blank gap.
                houseAgentVisibility = (houseAgentSize == 0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                houseFacilitiesVisibility = (houseFacilitiesSize == 0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                houseSurroundingHouseVisibility = (houseSurroundingHouseSize == 0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.includeAgent.setVisibility(houseAgentVisibility);
            // The nested bindings receive the whole house, null included, and decide for
            // themselves what to show.
            this.includeBaseInfo.setInfo(house);
            this.includeIntroduce.setIntroduces(house);
            this.includeSameHouse.setVisibility(houseSameHouseVisibility);
            this.includeSupportingFacility.setVisibility(houseFacilitiesVisibility);
            this.includeSurroundingHouse.setVisibility(houseSurroundingHouseVisibility);
        }
        // Runs outside the 0xc check so a change inside a nested binding alone is still bound, and
        // after setInfo and setIntroduces so the nested passes see the new house in the same pass.
        executeBindingsOn(includeBaseInfo);
        executeBindingsOn(includeIntroduce);
    }

    @NonNull
    public static RentHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RentHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent; attachToRoot decides whether
        // the new view is added to root.
        return (RentHouseDetailBinding) DataBindingUtil.inflate(inflater, R.layout.act_rent_house_detail, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static RentHouseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RentHouseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element is not laid out against any parent, then
        // validates the result through bind.
        return bind(inflater.inflate(R.layout.act_rent_house_detail, null, false), bindingComponent);
    }

    @NonNull
    public static RentHouseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RentHouseDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag; a view from another layout, or one without a
        // tag, fails here with a RuntimeException that shows the tag found.
        if (!"layout/act_rent_house_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RentHouseDetailBinding(bindingComponent, view);
    }
}
