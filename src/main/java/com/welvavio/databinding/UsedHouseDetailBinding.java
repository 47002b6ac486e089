/*
 * Binds the used-house detail screen's view tree to a UsedHouseDetailData object, showing or
 * hiding the agent, price-trend, same-house and surrounding-house sections by whether their lists
 * hold any entries. The static tables map layout ids and three included layouts to slots 0 to 19,
 * and the constructor reads those slots into fields. setHouse and invalidateAll set bits in a
 * shared dirty mask under the object lock, then ask for a rebind. executeBindings later takes and
 * clears that mask, applies visibility and the house to the views and child bindings, and then
 * runs the three child bindings.
 */
package com.welvavio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.List;

public class UsedHouseDetailBinding extends ViewDataBinding {

    /**
     * Declares that the LinearLayout in slot 1 hosts three included layouts, whose bindings land
     * in slots 9, 10 and 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the array that mapBindings
     * returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final UltraViewPager adPager;
    @NonNull
    public final AppBarLayout appbarlayout;
    /**
     * Plain include views get only visibility changes from executeBindings; the typed include
     * fields are child bindings this class drives.
     */
    @Nullable
    public final View includeAgent;
    @Nullable
    public final LayoutUsedHouseDetailInfoBinding includeBaseInfo;
    @Nullable
    public final View includeBottom;
    @Nullable
    public final View includeCommunity;
    @Nullable
    public final LayoutUsedHouseDetailDynamicBinding includeDynamic;
    @Nullable
    public final LayoutRentHouseDetailIntroduceBinding includeIntroduce;
    @Nullable
    public final View includePriceTrend;
    @Nullable
    public final View includeSameHouse;
    @Nullable
    public final View includeSchool;
    @Nullable
    public final View includeSurroundingHouse;
    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingtoolbar;
    @NonNull
    public final FrameLayout rlPage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvMineHouses;
    @NonNull
    public final TextView tvPicturesNum;
    /**
     * Bits 1, 2 and 4 record a change in the dynamic, base-info and introduce child bindings, 8
     * records setHouse, and 16 records a full invalidate; the starting -1 is replaced with 16 by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private UsedHouseDetailData mHouse;

    /**
     * The 3 passed to super is the count of observed local fields, ids 0 to 2, which onFieldChange
     * dispatches on.
     */
    public UsedHouseDetailBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        super(component, root, 3);
        // Walks the root's tree once and returns 20 slots, filled by the id table and the include
        // table.
        Object[] arrayOfObject = mapBindings(component, root, 20, sIncludes, sViewsWithIds);
        this.adPager = ((UltraViewPager)arrayOfObject[15]);
        this.appbarlayout = ((AppBarLayout)arrayOfObject[12]);
        this.includeAgent = ((View)arrayOfObject[3]);
        this.includeBaseInfo = ((LayoutUsedHouseDetailInfoBinding)arrayOfObject[9]);
        // Registers each included binding as a child of this binding.
        setContainedBinding(this.includeBaseInfo);
        this.includeBottom = ((View)arrayOfObject[8]);
        this.includeCommunity = ((View)arrayOfObject[5]);
        this.includeDynamic = ((LayoutUsedHouseDetailDynamicBinding)arrayOfObject[10]);
        setContainedBinding(this.includeDynamic);
        this.includeIntroduce = ((LayoutRentHouseDetailIntroduceBinding)arrayOfObject[11]);
        setContainedBinding(this.includeIntroduce);
        this.includePriceTrend = ((View)arrayOfObject[2]);
        this.includeSameHouse = ((View)arrayOfObject[6]);
        this.includeSchool = ((View)arrayOfObject[4]);
        this.includeSurroundingHouse = ((View)arrayOfObject[7]);
        this.layoutCollapsingtoolbar = ((CollapsingToolbarLayout)arrayOfObject[13]);
        this.mboundView0 = ((CoordinatorLayout)arrayOfObject[0]);
        // The tags on the slot 0 and slot 1 views are cleared after mapping, and setRootTag below
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = ((LinearLayout)arrayOfObject[1]);
        this.mboundView1.setTag(null);
        this.rlPage = ((FrameLayout)arrayOfObject[14]);
        this.scrollView = ((NestedScrollView)arrayOfObject[18]);
        this.toolbar = ((Toolbar)arrayOfObject[17]);
        this.tvMineHouses = ((TextView)arrayOfObject[19]);
        this.tvPicturesNum = ((TextView)arrayOfObject[16]);
        setRootTag(root);
        // The first pass therefore sees bit 16 even if setHouse is never called; with a null house
        // every list counts as empty, so the four sections start hidden.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by the single full-refresh
            // bit, which the 0x18 test in executeBindings still catches.
            this.mDirtyFlags = 16L;
        }
        this.includeBaseInfo.invalidateAll();
        this.includeDynamic.invalidateAll();
        this.includeIntroduce.invalidateAll();
        requestRebind();
    }

    /**
     * True if this mask or any child binding still has work waiting.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        if (this.includeBaseInfo.hasPendingBindings())
            return true;
        if (this.includeDynamic.hasPendingBindings())
            return true;
        if (this.includeIntroduce.hasPendingBindings())
            return true;
        return false;
    }

    /**
     * Only variable id 6 is accepted and routed to setHouse; any other id returns false and leaves
     * state unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean b = true;
        if (6 == variableId) {
            setHouse((UsedHouseDetailData)variable);
            return b;
        }
        b = false;
        return b;
    }

    public void setHouse(@Nullable UsedHouseDetailData house) {
        // The field is written before the dirty bit is set, so a pass that sees bit 8 reads the
        // new house.
        this.mHouse = house;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public UsedHouseDetailData getHouse() {
        return this.mHouse;
    }

    /**
     * Passes the owner on to each child binding as well as to this one.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeBaseInfo.setLifecycleOwner(lifecycleOwner);
        this.includeDynamic.setLifecycleOwner(lifecycleOwner);
        this.includeIntroduce.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0, 1 and 2 go to the dynamic, base-info and introduce handlers; case 2 leaves the switch
     * and reaches the final return, while any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeIncludeDynamic((LayoutUsedHouseDetailDynamicBinding)object, fieldId);
            case 1:
                return onChangeIncludeBaseInfo((LayoutUsedHouseDetailInfoBinding)object, fieldId);
            case 2:
        }
        return onChangeIncludeIntroduce((LayoutRentHouseDetailIntroduceBinding)object, fieldId);
    }

    /**
     * Only fieldId 0 sets bit 1 and returns true to ask for a rebind; any other field id returns
     * false.
     */
    private boolean onChangeIncludeDynamic(LayoutUsedHouseDetailDynamicBinding includeDynamic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the dynamic handler, using bit 2.
     */
    private boolean onChangeIncludeBaseInfo(LayoutUsedHouseDetailInfoBinding includeBaseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule again, using bit 4.
     */
    private boolean onChangeIncludeIntroduce(LayoutRentHouseDetailIntroduceBinding includeIntroduce, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the lock, so a change made while binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UsedHouseDetailData house = this.mHouse;
        int housePriceTrendVisibility = 0;
        int sameHouseVisibility;
        int agentVisibility;
        int surroundingHouseVisibility;
        // 0x18 is bits 8 and 16, so this work runs after setHouse or invalidateAll but not when
        // only a child binding changed.
        if ((dirtyFlags & 0x18L) != 0L) {
            List<UsedHouseDetailData.SameHouseBean> sameHouseBeans = null;
            List<UsedHouseDetailData.AgentBean> agents;
            List<UsedHouseDetailData.SurroundingHouseBean> surroundingHouseBeans;
            List<UsedHouseDetailData.PriceMovementsBean> priceMovements;
            // A null house leaves all four lists null, and each size then counts as 0.
            if (house != null) {
                sameHouseBeans = house.getSameHouse();
                agents = house.getAgent();
                surroundingHouseBeans = house.getSurroundingHouse();
                priceMovements = house.getPriceMovements();
            } else {
                agents = null;
                surroundingHouseBeans = null;
                priceMovements = null;
            }
            int sameHouseSize = sameHouseBeans != null ? sameHouseBeans.size() : 0;
            int agentSize = agents != null ? agents.size() : 0;
            int surroundingHouseSize = surroundingHouseBeans != null ? surroundingHouseBeans.size() : 0;
            int priceMovementsSize = priceMovements != null ? priceMovements.size() : 0;
            boolean sameHouseEmpty = sameHouseSize == 0;
            boolean agentEmpty = agentSize == 0;
            boolean surroundingHouseEmpty = surroundingHouseSize == 0;
            boolean housePriceTrendEmpty = priceMovementsSize == 0;
            // Each pair of extra bits marks in the local copy which branch a section took, for
            // example 0x100 for an empty same-house list and 0x80 otherwise.
            if ((dirtyFlags & 0x18L) != 0L)
                if (sameHouseEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            if ((dirtyFlags & 0x18L) != 0L)
                if (agentEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            if ((dirtyFlags & 0x18L) != 0L)
                if (surroundingHouseEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            if ((dirtyFlags & 0x18L) != 0L)
                dirtyFlags = housePriceTrendEmpty ? dirtyFlags | 0x400L : dirtyFlags | 0x200L;
            // Sections without data are hidden (View.GONE)
            sameHouseVisibility = sameHouseEmpty ? 8 : 0;
            agentVisibility = agentEmpty ? 8 : 0;
            surroundingHouseVisibility = surroundingHouseEmpty ? 8 : 0;
            // For example, a house with three price movements gives size 3 and keeps 0 (visible),
            // while an empty or null list gives 8.
            if (housePriceTrendEmpty)
                housePriceTrendVisibility = 8;
        } else {
            // These zeros are never applied, because the block that sets visibility uses the same
            // 0x18 test.
            sameHouseVisibility = 0;
            agentVisibility = 0;
            surroundingHouseVisibility = 0;
        }
        // Visibility and the house are pushed only when bit 8 or 16 was set; the school, community
        // and bottom includes are never touched here.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.includeAgent.setVisibility(agentVisibility);
            // The child bindings receive the house as it is, null included.
            this.includeBaseInfo.setInfo(house);
            this.includeDynamic.setDynamic(house);
            this.includePriceTrend.setVisibility(housePriceTrendVisibility);
            this.includeSameHouse.setVisibility(sameHouseVisibility);
            this.includeSurroundingHouse.setVisibility(surroundingHouseVisibility);
        }
        // The child bindings run on every pass, so a change flagged by bits 1, 2 or 4 is still
        // flushed even though no view here changes.
        executeBindingsOn(this.includeBaseInfo);
        executeBindingsOn(this.includeDynamic);
        executeBindingsOn(this.includeIntroduce);
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static UsedHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsedHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates act_used_house_detail into the optional parent, attaching it only when
        // attachToRoot is true.
        return DataBindingUtil.<UsedHouseDetailBinding>inflate(inflater, R.layout.act_used_house_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UsedHouseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsedHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.act_used_house_detail, null, false), bindingComponent);
    }

    @NonNull
    public static UsedHouseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsedHouseDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of act_used_house_detail by throwing a
        // RuntimeException.
        if (!"layout/act_used_house_detail_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new UsedHouseDetailBinding(bindingComponent, view);
    }

    static {
        // Sized for the same 20 slots that the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, new String[] { "layout_used_house_detail_info", "layout_used_house_detail_dynamic", "layout_rent_house_detail_introduce" }, new int[] { 9, 10, 11 }, new int[] { R.layout.layout_used_house_detail_info, R.layout.layout_used_house_detail_dynamic, R.layout.layout_rent_house_detail_introduce });
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the array indices the constructor reads; changing one
        // without the other gives a field the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.include_price_trend, 2);
        sViewsWithIds.put(R.id.include_agent, 3);
        sViewsWithIds.put(R.id.include_school, 4);
        sViewsWithIds.put(R.id.include_community, 5);
        sViewsWithIds.put(R.id.include_same_house, 6);
        sViewsWithIds.put(R.id.include_surrounding_house, 7);
        sViewsWithIds.put(R.id.include_bottom, 8);
        sViewsWithIds.put(R.id.appbarlayout, 12);
        sViewsWithIds.put(R.id.layout_collapsingtoolbar, 13);
        sViewsWithIds.put(R.id.rl_page, 14);
        sViewsWithIds.put(R.id.ad_pager, 15);
        sViewsWithIds.put(R.id.tv_pictures_num, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.scrollView, 18);
        sViewsWithIds.put(R.id.tv_mine_houses, 19);
    }
}
