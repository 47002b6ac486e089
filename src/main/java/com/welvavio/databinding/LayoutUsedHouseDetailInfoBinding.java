/*
 * Fills a fixed layout of label and value views from one UsedHouseDetailData object, using Android
 * data binding's ViewDataBinding as the base. The constructor maps the inflated view tree into an
 * array by index and keeps each view in a field. setInfo stores the data object, marks a dirty bit
 * and requests a rebind. executeBindings later copies and clears the dirty bits under the instance
 * lock, reads every property of the data object once, pushes the strings into the value text
 * views, and shows or hides the tag flexbox. The static inflate and bind methods create instances,
 * and bind first checks that the root view carries this layout's tag.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

import java.util.List;

public class LayoutUsedHouseDetailInfoBinding extends ViewDataBinding {

    /**
     * No included layouts are passed to mapBindings, so every view in the bindings array comes
     * from this layout's own tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots 18 to 31 in
     * the bindings array. Slots 0 to 17 are the bound views, whose tags the constructor clears
     * after mapping.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label_second_detail_unit_price, 18);
        sViewsWithIds.put(R.id.label_second_detail_orientation, 19);
        sViewsWithIds.put(R.id.label_second_detail_floor_type, 20);
        sViewsWithIds.put(R.id.label_second_detail_decoration, 21);
        sViewsWithIds.put(R.id.label_second_detail_use, 22);
        sViewsWithIds.put(R.id.label_second_detail_ownership, 23);
        sViewsWithIds.put(R.id.label_hang_out_time, 24);
        sViewsWithIds.put(R.id.label_second_detail_floor, 25);
        sViewsWithIds.put(R.id.label_second_detail_elevator, 26);
        sViewsWithIds.put(R.id.label_second_detail_time, 27);
        sViewsWithIds.put(R.id.label_used_payments, 28);
        sViewsWithIds.put(R.id.imageView_arrow_payments, 29);
        sViewsWithIds.put(R.id.label_renting_estate, 30);
        sViewsWithIds.put(R.id.imageView_arrow, 31);
    }
    // views
    @NonNull
    public final FlexboxLayout flexBoxHouse;
    @NonNull
    public final android.widget.ImageView imageViewArrow;
    @NonNull
    public final android.widget.ImageView imageViewArrowPayments;
    @NonNull
    public final android.widget.TextView labelHangOutTime;
    @NonNull
    public final android.widget.TextView labelRentingEstate;
    @NonNull
    public final android.widget.TextView labelSecondDetailDecoration;
    @NonNull
    public final android.widget.TextView labelSecondDetailElevator;
    @NonNull
    public final android.widget.TextView labelSecondDetailFloor;
    @NonNull
    public final android.widget.TextView labelSecondDetailFloorType;
    @NonNull
    public final android.widget.TextView labelSecondDetailOrientation;
    @NonNull
    public final android.widget.TextView labelSecondDetailOwnership;
    @NonNull
    public final android.widget.TextView labelSecondDetailTime;
    @NonNull
    public final android.widget.TextView labelSecondDetailUnitPrice;
    @NonNull
    public final android.widget.TextView labelSecondDetailUse;
    @NonNull
    public final android.widget.TextView labelUsedPayments;
    // variables
    @Nullable
    private cn.ixmeren.welvavio.models.UsedHouseDetailData mInfo;
    /**
     * Root LinearLayout at slot 0. It is kept private and only has its tag cleared, because no
     * expression writes to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvHangOutTime;
    @NonNull
    public final android.widget.TextView tvRentingAreaOfStructure;
    @NonNull
    public final android.widget.TextView tvRentingEstate;
    @NonNull
    public final android.widget.TextView tvRentingHouseType;
    @NonNull
    public final android.widget.TextView tvRentingRent;
    @NonNull
    public final android.widget.TextView tvSecondDetailDecoration;
    @NonNull
    public final android.widget.TextView tvSecondDetailElevator;
    @NonNull
    public final android.widget.TextView tvSecondDetailFloor;
    @NonNull
    public final android.widget.TextView tvSecondDetailFloorType;
    @NonNull
    public final android.widget.TextView tvSecondDetailOrientation;
    @NonNull
    public final android.widget.TextView tvSecondDetailOwnership;
    @NonNull
    public final android.widget.TextView tvSecondDetailTime;
    @NonNull
    public final android.widget.TextView tvSecondDetailUnitPrice;
    @NonNull
    public final android.widget.TextView tvSecondDetailUse;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvUsedPayments;
    // runtime
    private long mDirtyFlags = -1;

    /**
     * The 0 passed to super declares no observable fields, which is why onFieldChange never has
     * anything to handle.
     */
    public LayoutUsedHouseDetailInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 32 slots, indexes 0 to 31, which covers the highest index used below (31) and
        // the highest id-mapped slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.flexBoxHouse = (FlexboxLayout) bindings[5];
        // Each bound view's tag is cleared once it has been mapped, so only the root tag set by
        // setRootTag remains on the tree.
        this.flexBoxHouse.setTag(null);
        this.imageViewArrow = (android.widget.ImageView) bindings[31];
        this.imageViewArrowPayments = (android.widget.ImageView) bindings[29];
        this.labelHangOutTime = (android.widget.TextView) bindings[24];
        this.labelRentingEstate = (android.widget.TextView) bindings[30];
        this.labelSecondDetailDecoration = (android.widget.TextView) bindings[21];
        this.labelSecondDetailElevator = (android.widget.TextView) bindings[26];
        this.labelSecondDetailFloor = (android.widget.TextView) bindings[25];
        this.labelSecondDetailFloorType = (android.widget.TextView) bindings[20];
        this.labelSecondDetailOrientation = (android.widget.TextView) bindings[19];
        this.labelSecondDetailOwnership = (android.widget.TextView) bindings[23];
        this.labelSecondDetailTime = (android.widget.TextView) bindings[27];
        this.labelSecondDetailUnitPrice = (android.widget.TextView) bindings[18];
        this.labelSecondDetailUse = (android.widget.TextView) bindings[22];
        this.labelUsedPayments = (android.widget.TextView) bindings[28];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHangOutTime = (android.widget.TextView) bindings[12];
        this.tvHangOutTime.setTag(null);
        this.tvRentingAreaOfStructure = (android.widget.TextView) bindings[4];
        this.tvRentingAreaOfStructure.setTag(null);
        this.tvRentingEstate = (android.widget.TextView) bindings[17];
        this.tvRentingEstate.setTag(null);
        this.tvRentingHouseType = (android.widget.TextView) bindings[3];
        this.tvRentingHouseType.setTag(null);
        this.tvRentingRent = (android.widget.TextView) bindings[2];
        this.tvRentingRent.setTag(null);
        this.tvSecondDetailDecoration = (android.widget.TextView) bindings[9];
        this.tvSecondDetailDecoration.setTag(null);
        this.tvSecondDetailElevator = (android.widget.TextView) bindings[14];
        this.tvSecondDetailElevator.setTag(null);
        this.tvSecondDetailFloor = (android.widget.TextView) bindings[13];
        this.tvSecondDetailFloor.setTag(null);
        this.tvSecondDetailFloorType = (android.widget.TextView) bindings[8];
        this.tvSecondDetailFloorType.setTag(null);
        this.tvSecondDetailOrientation = (android.widget.TextView) bindings[7];
        this.tvSecondDetailOrientation.setTag(null);
        this.tvSecondDetailOwnership = (android.widget.TextView) bindings[11];
        this.tvSecondDetailOwnership.setTag(null);
        this.tvSecondDetailTime = (android.widget.TextView) bindings[15];
        this.tvSecondDetailTime.setTag(null);
        this.tvSecondDetailUnitPrice = (android.widget.TextView) bindings[6];
        this.tvSecondDetailUnitPrice.setTag(null);
        this.tvSecondDetailUse = (android.widget.TextView) bindings[10];
        this.tvSecondDetailUse.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvUsedPayments = (android.widget.TextView) bindings[16];
        this.tvUsedPayments.setTag(null);
        // Tags the root view with this binding so the binding can be found again from its view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view even if
        // setInfo is never called. With mInfo null, every text is set to null and the tag flexbox
        // is GONE.
        invalidateAll();
    }

    /**
     * Sets bit 0x2 by assignment rather than OR. A pending 0x1 is overwritten, but nothing is
     * lost, because executeBindings tests both bits through the 0x3 mask and reacts to either in
     * the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is still set, that is, between setInfo or
     * invalidateAll and the next executeBindings pass. The flag is read under the same lock that
     * writes it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by callers that only know variable ids. It returns false for any id
     * other than 7 so the caller can tell the variable does not belong to this layout. A value of
     * the wrong type for id 7 fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the binding variable id of "info"
        if (7 == variableId) {
            setInfo((cn.ixmeren.welvavio.models.UsedHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The binding observes no fields (super was given 0), so a field change never requires a
     * rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The reference is stored before the flag is raised, so the pass that requestRebind schedules
     * sees the new object. Only the flag update is inside the lock. notifyPropertyChanged(7) tells
     * listeners of property id 7 about the change. Passing null is allowed and empties every text
     * on the next pass.
     */
    public void setInfo(@Nullable UsedHouseDetailData info) {
        this.mInfo = info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public UsedHouseDetailData getInfo() {
        return mInfo;
    }

    /**
     * The flags are copied and cleared in one locked step. If setInfo runs while this pass is
     * working, it sets a fresh bit and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoDecoration = null;
        java.lang.String infoSalePrice = null;
        // Reads mInfo once into a local, so a setInfo call during this pass cannot switch objects
        // halfway through the reads below.
        cn.ixmeren.welvavio.models.UsedHouseDetailData info = mInfo;
        java.lang.String infoUnitPrice = null;
        java.lang.String infoOrientations = null;
        java.lang.String infoPurpose = null;
        java.lang.String infoDownPaymentsUnit = null;
        java.lang.String infoSizeUnit = null;
        java.lang.String infoPropertyAttr = null;
        java.lang.String infoTitle = null;
        java.lang.String infoElevator = null;
        java.lang.String infoFloorType = null;
        java.lang.String infoHouseTypeUnit = null;
        java.lang.String infoFloorUnit = null;
        List<String> infoTags = null;
        int flexBoxHouseViewVISIBLEViewGONE = 0;
        java.lang.String infoBuildingAgeUnit = null;
        java.lang.String infoListedDate = null;
        boolean infoTagsSizeInt0 = false;
        java.lang.String infoEstate = null;

        // Bit 0x1 (new info) and bit 0x2 (invalidate all) both lead to the same full refresh,
        // because every bound view depends only on info.
        if ((dirtyFlags & 0x3L) != 0) {



                // When info is null, every string and the tag list stay null. The views are then
                // cleared rather than left showing old data.
                if (info != null) {
                    // read info.salePrice
                    infoSalePrice = info.getSalePrice();
                    // read info.tags
                    infoTags = info.getTags();
                    // read info.decoration
                    infoDecoration = info.getDecoration();
                    // read info.purpose
                    infoPurpose = info.getPurpose();
                    // read info.elevator
                    infoElevator = info.getElevator();
                    // read info.unitPrice
                    infoUnitPrice = info.getUnitPrice();
                    // read info.houseTypeUnit
                    infoHouseTypeUnit = info.getHouseTypeUnit();
                    // read info.buildingAgeUnit
                    infoBuildingAgeUnit = info.getBuildingAgeUnit();
                    // read info.downPaymentsUnit
                    infoDownPaymentsUnit = info.getDownPaymentsUnit();
                    // read info.floorUnit
                    infoFloorUnit = info.getFloorUnit();
                    // read info.listedDate
                    infoListedDate = info.getListedDate();
                    // read info.estate
                    infoEstate = info.getEstate();
                    // read info.sizeUnit
                    infoSizeUnit = info.getSizeUnit();
                    // read info.floorType
                    infoFloorType = info.getFloorType();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.orientations
                    infoOrientations = info.getOrientations();
                    // read info.propertyAttr
                    infoPropertyAttr = info.getPropertyAttr();
                }


                // read info.tags.size == 0
                infoTagsSizeInt0 = (infoTags != null ? infoTags.size() : 0) == 0;
            // Records which branch of the tag-count condition applied: 0x8 for no tags and 0x4 for
            // some tags. These bits are set only in the local copy and are not read again in this
            // method. For example, a null list and an empty list both give count 0, which sets 0x8
            // and makes the flexbox GONE. A list of three tags sets 0x4 and makes it VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoTagsSizeInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read info.tags.size == 0 ? View.GONE : View.VISIBLE
                flexBoxHouseViewVISIBLEViewGONE = ((infoTagsSizeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same mask as above, so views are only touched when the values were recomputed. A pass
        // with no relevant bits set leaves the views as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            // The flexbox is only shown or hidden here. Its children are not filled from the tag
            // list anywhere in this class.
            this.flexBoxHouse.setVisibility(flexBoxHouseViewVISIBLEViewGONE);
            // Properties are matched to views by the layout's expressions, not by similar names.
            // tvHangOutTime gets listedDate, tvRentingRent gets salePrice,
            // tvRentingAreaOfStructure gets sizeUnit, tvRentingHouseType gets houseTypeUnit and
            // tvSecondDetailTime gets buildingAgeUnit.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHangOutTime, infoListedDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingAreaOfStructure, infoSizeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingEstate, infoEstate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingHouseType, infoHouseTypeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingRent, infoSalePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailDecoration, infoDecoration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailElevator, infoElevator);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailFloor, infoFloorUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailFloorType, infoFloorType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailOrientation, infoOrientations);
            // The ownership view shows propertyAttr, and the use view below shows purpose.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailOwnership, infoPropertyAttr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailTime, infoBuildingAgeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailUnitPrice, infoUnitPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondDetailUse, infoPurpose);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, infoTitle);
            // The payments view shows downPaymentsUnit, the only payment field read from info.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsedPayments, infoDownPaymentsUnit);
        }
    }
    /**
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The instance of LayoutUsedHouseDetailInfoBinding for the inflated View
     */
    @NonNull
    public static LayoutUsedHouseDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
       // Uses the app-wide default binding component from DataBindingUtil.
       return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent The DataBindingComponent used for two-way binding expressions
     * @return The instance of LayoutUsedHouseDetailInfoBinding for the inflated View
     */
    @NonNull
    public static LayoutUsedHouseDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view is detached and gets no layout params from a
        // container. It is then checked and wrapped through bind.
        return bind(inflater.inflate(R.layout.layout_used_house_detail_info, null, false), bindingComponent);
    }
    /**
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param root The parent view that will hold the inflated View.
     * @param attachToRoot Whether the inflated view will be added to root.
     * @return The instance of LayoutUsedHouseDetailInfoBinding for the inflated View
     */
    @NonNull
    public static LayoutUsedHouseDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
       // Same as the four-argument form, but with the default binding component.
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param root The parent ViewGroup that the View will be added to, if attachToRoot is true.
     * @param attachToRoot Whether root will be used as the parent ViewGroup.
     * @param bindingComponent The DataBindingComponent used for two-way binding expressions
     * @return The instance of LayoutUsedHouseDetailInfoBinding for the inflated View
     */
    @NonNull
    public static LayoutUsedHouseDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for it, optionally adding the
        // root view to root when attachToRoot is true.
        return android.databinding.DataBindingUtil.<LayoutUsedHouseDetailInfoBinding>inflate(inflater, R.layout.layout_used_house_detail_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Creates a binding for an already inflated view of this layout.
     */
    @NonNull
    public static LayoutUsedHouseDetailInfoBinding bind(@NonNull View view) {
        // Delegates to the two-argument form with the default component, so the same tag check
        // applies.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates a binding for an already inflated view of this layout; the view must carry this
     * layout's tag.
     */
    @NonNull
    public static LayoutUsedHouseDetailInfoBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this exact string. A view from any other layout, or one
        // whose tag has already been cleared or replaced, fails here with a RuntimeException
        // naming the tag it found.
        if (!"layout/layout_used_house_detail_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps and stores the views and marks all bits dirty, so the new binding
        // starts with a pending full pass.
        return new LayoutUsedHouseDetailInfoBinding(bindingComponent, view);
    }

}
