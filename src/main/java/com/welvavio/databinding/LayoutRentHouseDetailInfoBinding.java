/*
 * Binds one RentHouseDetailData to a LinearLayout of rent details. The constructor locates 23
 * views through mapBindings. executeBindings then copies the title, price, room, size, floor,
 * orientation, decoration, estate, building-age and rent-type strings into their TextViews, and it
 * hides the tag FlexboxLayout when the tag list is empty. setInfo stores the data, sets dirty bit
 * 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead, and executeBindings does its work
 * only when either bit is set. mDirtyFlags is the shared state, read and written under
 * synchronized(this). Instances come from the static inflate and bind methods, which check the
 * root's layout tag before constructing.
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

public class LayoutRentHouseDetailInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings returns. Slots 14 to 22 are filled
     * through these ids, while slots 0 to 13 hold the root and the views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_renting_houses_type, 14);
        sViewsWithIds.put(R.id.tv_renting_way, 15);
        sViewsWithIds.put(R.id.label_renting_floor_type, 16);
        sViewsWithIds.put(R.id.label_renting_time, 17);
        sViewsWithIds.put(R.id.label_renting_orientation, 18);
        sViewsWithIds.put(R.id.label_renting_fitment, 19);
        sViewsWithIds.put(R.id.label_renting_floor, 20);
        sViewsWithIds.put(R.id.label_renting_estate, 21);
        sViewsWithIds.put(R.id.imageView_arrow, 22);
    }
    // views
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout flexBoxHouse;
    @NonNull
    public final android.widget.ImageView imageViewArrow;
    @NonNull
    public final android.widget.TextView labelRentingEstate;
    @NonNull
    public final android.widget.TextView labelRentingFitment;
    @NonNull
    public final android.widget.TextView labelRentingFloor;
    @NonNull
    public final android.widget.TextView labelRentingFloorType;
    @NonNull
    public final android.widget.TextView labelRentingOrientation;
    @NonNull
    public final android.widget.TextView labelRentingTime;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView tvRentingAreaOfStructure;
    @NonNull
    public final android.widget.TextView tvRentingEstate;
    @NonNull
    public final android.widget.TextView tvRentingFitment;
    @NonNull
    public final android.widget.TextView tvRentingFloor;
    @NonNull
    public final android.widget.TextView tvRentingFloorType;
    @NonNull
    public final android.widget.TextView tvRentingHouseType;
    @NonNull
    public final android.widget.TextView tvRentingHousesType;
    @NonNull
    public final android.widget.TextView tvRentingOrientation;
    @NonNull
    public final android.widget.TextView tvRentingRent;
    @NonNull
    public final android.widget.TextView tvRentingTime;
    @NonNull
    public final android.widget.TextView tvRentingWay;
    @NonNull
    public final android.widget.TextView tvRentingWays;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private RentHouseDetailData mInfo;

    public LayoutRentHouseDetailInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields, so no field listeners are registered and
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills a 23-slot array, indices 0 to 22. The casts
        // below throw ClassCastException if a view in the layout has a different type from its
        // field.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.flexBoxHouse = (com.google.android.flexbox.FlexboxLayout) bindings[5];
        // setTag(null) is applied only to views located without an sViewsWithIds entry, clearing
        // the tag they were found by; views found by id, such as the labels and imageViewArrow,
        // keep their tags.
        this.flexBoxHouse.setTag(null);
        this.imageViewArrow = (android.widget.ImageView) bindings[22];
        this.labelRentingEstate = (android.widget.TextView) bindings[21];
        this.labelRentingFitment = (android.widget.TextView) bindings[19];
        this.labelRentingFloor = (android.widget.TextView) bindings[20];
        this.labelRentingFloorType = (android.widget.TextView) bindings[16];
        this.labelRentingOrientation = (android.widget.TextView) bindings[18];
        this.labelRentingTime = (android.widget.TextView) bindings[17];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvRentingAreaOfStructure = (android.widget.TextView) bindings[4];
        this.tvRentingAreaOfStructure.setTag(null);
        this.tvRentingEstate = (android.widget.TextView) bindings[13];
        this.tvRentingEstate.setTag(null);
        this.tvRentingFitment = (android.widget.TextView) bindings[11];
        this.tvRentingFitment.setTag(null);
        this.tvRentingFloor = (android.widget.TextView) bindings[12];
        this.tvRentingFloor.setTag(null);
        this.tvRentingFloorType = (android.widget.TextView) bindings[8];
        this.tvRentingFloorType.setTag(null);
        this.tvRentingHouseType = (android.widget.TextView) bindings[3];
        this.tvRentingHouseType.setTag(null);
        this.tvRentingHousesType = (android.widget.TextView) bindings[14];
        this.tvRentingOrientation = (android.widget.TextView) bindings[10];
        this.tvRentingOrientation.setTag(null);
        this.tvRentingRent = (android.widget.TextView) bindings[2];
        this.tvRentingRent.setTag(null);
        this.tvRentingTime = (android.widget.TextView) bindings[9];
        this.tvRentingTime.setTag(null);
        this.tvRentingWay = (android.widget.TextView) bindings[15];
        this.tvRentingWays = (android.widget.TextView) bindings[7];
        this.tvRentingWays.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later return it for that
        // view.
        setRootTag(root);
        // Sets bit 0x2 and schedules a first executeBindings, so the views show the null-data
        // state (empty texts, tag box GONE) before any setInfo call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags. Any pending 0x1 is dropped, but 0x2 alone
                // already passes the 0x3 mask in executeBindings, so a full rebind still happens.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the initial all-ones value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 7 is accepted; any other id returns false. A value that is not a
        // RentHouseDetailData throws ClassCastException at the cast.
        boolean variableSet = true;
        // 7: id of the "info" variable
        if (7 == variableId) {
            setInfo((RentHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable RentHouseDetailData Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks the info variable dirty; OR keeps an outstanding 0x2 from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding with the same id 7 that setVariable
        // accepts.
        notifyPropertyChanged(7);
        // Schedules executeBindings for later rather than running it now.
        super.requestRebind();
    }
    @Nullable
    public RentHouseDetailData getInfo() {
        return mInfo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setInfo that lands while views are being
            // updated sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every view in this pass comes from the same object, even if
        // setInfo runs meanwhile.
        RentHouseDetailData info = mInfo;
        // read info.decoration
        java.lang.String infoDecoration = null;
        // read info.rentType
        java.lang.String infoRentType = null;
        // read info.houseTypeUnit
        java.lang.String infoHouseTypeUnit = null;
        // read info.buildingAgeUnit
        java.lang.String infoBuildingAgeUnit = null;
        // read info.floorUnit
        java.lang.String infoFloorUnit = null;
        // read info.estate
        java.lang.String infoEstate = null;
        // read info.sizeUnit
        java.lang.String infoSizeUnit = null;
        // read info.floorType
        java.lang.String infoFloorType = null;
        // read info.title
        java.lang.String infoTitle = null;
        // read info.rentPrice
        java.lang.String infoRentPrice = null;
        // read info.roomUnit
        java.lang.String infoRoomUnit = null;
        // read info.orientations
        java.lang.String infoOrientations = null;
        // read (info.tags.size()) == (0) ? View.GONE : View.VISIBLE
        int infoTagsSizeEqual0ViewGONEViewVISIBLE = 0;

        // 0x3 covers the variable bit and the invalidate bit. With neither set, the locals stay
        // null or 0 and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // read info.tags
            java.util.List<java.lang.String> infoTags = null;

            // With a null info, every string stays null and infoTags stays null, which the size
            // check below treats as zero tags.
            if (info != null) {
                // read info.tags
                infoTags = info.getTags();
                // read info.decoration
                infoDecoration = info.getDecoration();
                // read info.rentType
                infoRentType = info.getRentType();
                // read info.houseTypeUnit
                infoHouseTypeUnit = info.getHouseTypeUnit();
                // read info.buildingAgeUnit
                infoBuildingAgeUnit = info.getBuildingAgeUnit();
                // read info.floorUnit
                infoFloorUnit = info.getFloorUnit();
                // read info.estate
                infoEstate = info.getEstate();
                // read info.sizeUnit
                infoSizeUnit = info.getSizeUnit();
                // read info.floorType
                infoFloorType = info.getFloorType();
                // read info.title
                infoTitle = info.getTitle();
                // read info.rentPrice
                infoRentPrice = info.getRentPrice();
                // read info.roomUnit
                infoRoomUnit = info.getRoomUnit();
                // read info.orientations
                infoOrientations = info.getOrientations();
            }

                // read info.tags.size()
                int infoTagsSize = infoTags != null ? infoTags.size() : 0;
                // read (info.tags.size()) == (0)
                boolean infoTagsSizeEqual0 = (infoTagsSize) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                    if(infoTagsSizeEqual0) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
            }

                // Example: tags ["a", "b"] give size 2, so the box is VISIBLE; an empty or null
                // list gives 0 and GONE, which also frees its space in the layout.
                infoTagsSizeEqual0ViewGONEViewVISIBLE = ((infoTagsSizeEqual0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // All twelve setText calls run together with the visibility update. The field
                // names differ from the getters: tvRentingTime shows buildingAgeUnit,
                // tvRentingFitment shows decoration, tvRentingWays shows rentType and
                // tvRentingFloor shows floorUnit.
                this.flexBoxHouse.setVisibility(infoTagsSizeEqual0ViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, infoRoomUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingAreaOfStructure, infoSizeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingEstate, infoEstate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingFitment, infoDecoration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingFloor, infoFloorUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingFloorType, infoFloorType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingHouseType, infoHouseTypeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingOrientation, infoOrientations);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingRent, infoRentPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingTime, infoBuildingAgeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRentingWays, infoRentType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, infoTitle);
        }
    }

    @NonNull
    public static LayoutRentHouseDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHouseDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root and builds the
        // binding; the cast assumes this layout resolves to this class.
        return (LayoutRentHouseDetailInfoBinding) DataBindingUtil.inflate(inflater, R.layout.layout_rent_house_detail_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRentHouseDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHouseDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params on the root element are not applied, then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.layout_rent_house_detail_info, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutRentHouseDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHouseDetailInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout. A null tag or another layout's tag fails
        // equals and throws; for example, a null tag gives the message "view tag isn't correct on
        // view:null".
        if (!"layout/layout_rent_house_detail_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRentHouseDetailInfoBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is never a change to handle here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
