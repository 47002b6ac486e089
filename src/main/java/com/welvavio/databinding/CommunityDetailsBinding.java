/*
 * Holds references to the views of the act_community_details layout and copies fields of a
 * CommunityDetailsBean onto them. setData stores the bean and sets a dirty bit, and the rebind it
 * requests later runs executeBindings. That method reads the bean's getters, turns three
 * conditions (empty house, no evaluation, no surrounding community) into view visibilities, and
 * writes texts, the cover image and those visibilities. The included community-service binding
 * shares the same bean: it gets the bean on each data pass, is invalidated and given the lifecycle
 * owner together with this binding, and reports its own changes back through onFieldChange.
 * mDirtyFlags is the shared state, always read and written under synchronized (this).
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
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.common.widget.StateButton2;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;

import com.welvavio.R;

import java.util.List;

public class CommunityDetailsBinding extends ViewDataBinding {
    /**
     * Describes the one included layout: slot 21 holds the act_community_details_service binding,
     * which is placed inside the view at slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the mapBindings array for views that are located by id
     * rather than by a binding tag; slots 18 to 20 and 22 to 34 are filled this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final StateButton2 btnConsultation;
    @NonNull
    public final StateButton2 btnEstateIntroduction;
    @NonNull
    public final LinearLayout btnFollow;
    @NonNull
    public final LinearLayout btnRenting;
    @NonNull
    public final LinearLayout btnSelling;
    @NonNull
    public final ImageView imageViewCover;
    @Nullable
    public final ActCommunityDetailsServiceBinding includeCommunityService;
    @Nullable
    public final View includeMap;
    @Nullable
    public final View includePriceTrend;
    @Nullable
    public final View includeSchool;
    @NonNull
    public final ImageView ivFollow;
    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingtoolbar;
    @NonNull
    public final LinearLayout llBottom;
    @Nullable
    private CommunityDetailsBean mData;
    /**
     * Bit 1 marks a change reported by the included binding, bit 2 a new bean from setData, and
     * bit 4 a full invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final View mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final View mboundView14;
    @NonNull
    private final LinearLayout mboundView15;
    @NonNull
    private final View mboundView16;
    @NonNull
    private final LinearLayout mboundView17;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final TextView name;
    @NonNull
    public final RelativeLayout rlPage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView textViewTitle;
    @NonNull
    public final Toolbar toolbar;

    static {
        // 35 slots: indexes 0 to 17 are the root and the views found through their binding tags,
        // and 18 to 34 are the id-mapped views and the include.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(35);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(3, new String[]{"act_community_details_service"}, new int[]{21}, new int[]{R.layout.act_community_details_service});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.include_price_trend, 18);
        sparseIntArray.put(R.id.include_map, 19);
        sparseIntArray.put(R.id.include_school, 20);
        sparseIntArray.put(R.id.appbarlayout, 22);
        sparseIntArray.put(R.id.layout_collapsingtoolbar, 23);
        sparseIntArray.put(R.id.rl_page, 24);
        sparseIntArray.put(R.id.toolbar, 25);
        sparseIntArray.put(R.id.scrollView, 26);
        sparseIntArray.put(R.id.btn_selling, 27);
        sparseIntArray.put(R.id.btn_renting, 28);
        sparseIntArray.put(R.id.btn_estate_introduction, 29);
        sparseIntArray.put(R.id.ll_bottom, 30);
        sparseIntArray.put(R.id.btn_follow, 31);
        sparseIntArray.put(R.id.iv_follow, 32);
        sparseIntArray.put(R.id.btn_consultation, 33);
        sparseIntArray.put(R.id.bottom_line, 34);
    }

    public CommunityDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class that one local field is observed, which is the included
        // binding registered below; onFieldChange checks for it as local field 0.
        super(bindingComponent, root, 1);
        // Starts with every bit set, but invalidateAll at the end of the constructor replaces this
        // with 4 before any bind runs.
        this.mDirtyFlags = -1L;
        Object[] mapBindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.appbarlayout = (AppBarLayout) mapBindings[22];
        this.bottomLine = (View) mapBindings[34];
        this.btnConsultation = (StateButton2) mapBindings[33];
        this.btnEstateIntroduction = (StateButton2) mapBindings[29];
        this.btnFollow = (LinearLayout) mapBindings[31];
        this.btnRenting = (LinearLayout) mapBindings[28];
        this.btnSelling = (LinearLayout) mapBindings[27];
        this.imageViewCover = (ImageView) mapBindings[1];
        this.imageViewCover.setTag(null);
        this.includeCommunityService = (ActCommunityDetailsServiceBinding) mapBindings[21];
        // Registers the include as a child, so its changes reach onFieldChange on this binding.
        setContainedBinding(this.includeCommunityService);
        this.includeMap = (View) mapBindings[19];
        this.includePriceTrend = (View) mapBindings[18];
        this.includeSchool = (View) mapBindings[20];
        this.ivFollow = (ImageView) mapBindings[32];
        this.layoutCollapsingtoolbar = (CollapsingToolbarLayout) mapBindings[23];
        this.llBottom = (LinearLayout) mapBindings[30];
        this.mboundView0 = (CoordinatorLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) mapBindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) mapBindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (View) mapBindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) mapBindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (View) mapBindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) mapBindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (View) mapBindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (LinearLayout) mapBindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (LinearLayout) mapBindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) mapBindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) mapBindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) mapBindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) mapBindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) mapBindings[9];
        this.mboundView9.setTag(null);
        this.name = (TextView) mapBindings[4];
        this.name.setTag(null);
        this.rlPage = (RelativeLayout) mapBindings[24];
        this.scrollView = (NestedScrollView) mapBindings[26];
        this.textViewTitle = (TextView) mapBindings[2];
        this.textViewTitle.setTag(null);
        this.toolbar = (Toolbar) mapBindings[25];
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every bound view even if setData is
        // never called; with no bean, texts receive null, the evaluation and surrounding sections
        // are hidden and the empty-house section stays visible.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any bits set before are replaced, because 4 already
            // forces the full data pass guarded by mask 6.
            this.mDirtyFlags = 4;
        }
        // Cascades the invalidation so the included layout also rebinds from scratch.
        this.includeCommunityService.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding, so callers need only ask
        // the outer one.
        return this.includeCommunityService.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3 is handled; returning false for any other id tells the caller this
        // layout does not use that variable.
        if (3 != variableId) {
            return false;
        }
        setData((CommunityDetailsBean) variable);
        return true;
    }

    public void setData(@Nullable CommunityDetailsBean Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 2 falls inside mask 6, so the next executeBindings rewrites every bound view and
            // passes the new bean to the include.
            this.mDirtyFlags |= 2;
        }
        // Observers of this binding learn that property id 3 changed; the following requestRebind
        // schedules executeBindings rather than running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public CommunityDetailsBean getData() {
        return this.mData;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so both bindings follow the same lifecycle.
        this.includeCommunityService.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding registered in the constructor; no other id is
        // observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeIncludeCommunityService((ActCommunityDetailsServiceBinding) object, fieldId);
    }

    private boolean onChangeIncludeCommunityService(ActCommunityDetailsServiceBinding binding, int fieldId) {
        // Only field id 0 of the include sets bit 1, and returning true asks the base class for a
        // rebind. Bit 1 is outside mask 6, so that rebind leaves this layout's views alone and
        // only reaches executeBindingsOn for the include.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a setData arriving
        // mid-bind sets its bit again and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once so every view in this pass comes from the same bean, even if setData swaps it
        // meanwhile.
        CommunityDetailsBean items = this.mData;
        String picture = null;
        String followCountStr = null;
        String buildingCount = null;
        String houseCount = null;
        String buildingAge = null;
        String estate = null;
        String parking = null;
        String floorType = null;
        String address = null;
        int evaluationVisibility = 0;
        int emptyHouseVisibility = 0;
        int surroundingVisibility = 0;
        if ((dirtyFlags & 6) != 0) {
            boolean emptyHouse = false;
            List<CommunityDetailsBean.SurroundingCommunityBean> surroundingCommunityList = null;
            List<CommunityDetailsBean.EvaluationBean> evaluationList = null;
            // With a null bean all strings stay null, emptyHouse stays false and both lists count
            // as empty.
            if (items != null) {
                picture = items.getPicture();
                surroundingCommunityList = items.getSurroundingCommunity();
                followCountStr = items.getFollowCountStr();
                buildingCount = items.getBuildingCount();
                emptyHouse = items.isEmptyHouse();
                houseCount = items.getHouseCount();
                buildingAge = items.getBuildingAge();
                evaluationList = items.getEvaluation();
                estate = items.getEstate();
                parking = items.getParking();
                floorType = items.getFloorType();
                address = items.getAddress();
            }
            // Record which branch of each conditional expression was taken
            dirtyFlags |= emptyHouse ? 64 : 32;
            // A null list is treated like an empty one, giving a size of 0.
            int surroundingCommunityListSize = surroundingCommunityList != null ? surroundingCommunityList.size() : 0;
            int evaluationListSize = evaluationList != null ? evaluationList.size() : 0;
            boolean noSurroundingCommunity = surroundingCommunityListSize == 0;
            boolean noEvaluation = evaluationListSize == 0;
            dirtyFlags |= noSurroundingCommunity ? 256 : 128;
            dirtyFlags |= noEvaluation ? 16 : 8;
            // 8 and 0 are View.GONE and View.VISIBLE. Example: an evaluation list of size 0 gives
            // noEvaluation true and evaluationVisibility 8, hiding views 12 and 13; a list of 2
            // items gives 0 and shows them.
            emptyHouseVisibility = emptyHouse ? 8 : 0;
            surroundingVisibility = noSurroundingCommunity ? 8 : 0;
            evaluationVisibility = noEvaluation ? 8 : 0;
        }
        if ((dirtyFlags & 6) != 0) {
            DataBindingImageLoader.loadImage(this.imageViewCover, picture);
            // The include receives the same bean, null included, on each pass that touches this
            // layout's data.
            this.includeCommunityService.setData(items);
            TextViewBindingAdapter.setText(this.mboundView10, houseCount);
            TextViewBindingAdapter.setText(this.mboundView11, parking);
            this.mboundView12.setVisibility(evaluationVisibility);
            this.mboundView13.setVisibility(evaluationVisibility);
            this.mboundView14.setVisibility(emptyHouseVisibility);
            this.mboundView15.setVisibility(emptyHouseVisibility);
            this.mboundView16.setVisibility(surroundingVisibility);
            this.mboundView17.setVisibility(surroundingVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, address);
            TextViewBindingAdapter.setText(this.mboundView6, followCountStr);
            TextViewBindingAdapter.setText(this.mboundView7, buildingAge);
            TextViewBindingAdapter.setText(this.mboundView8, floorType);
            TextViewBindingAdapter.setText(this.mboundView9, buildingCount);
            // The estate string feeds both the name view and the toolbar title.
            TextViewBindingAdapter.setText(this.name, estate);
            TextViewBindingAdapter.setText(this.textViewTitle, estate);
        }
        // Runs on every pass, so the include's own pending bindings, such as those raised through
        // bit 1, are flushed here.
        executeBindingsOn(this.includeCommunityService);
    }

    @NonNull
    public static CommunityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach choice and creates
        // this binding for it.
        return (CommunityDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.act_community_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommunityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then binds the resulting root.
        return bind(inflater.inflate(R.layout.act_community_details, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CommunityDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommunityDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag of the act_community_details layout; any other view,
        // including one with no tag, ends in a RuntimeException naming the tag found.
        if ("layout/act_community_details_0".equals(view.getTag())) {
            return new CommunityDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
