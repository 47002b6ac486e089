/*
 * Wires the new-house detail screen layout to a NewHouseDetailData object, showing or hiding
 * sections by whether the house has data for them. The constructor maps the inflated views by
 * index, registers three included layouts as child bindings, and marks everything dirty. setHouse
 * and invalidateAll record bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, works out visibilities from the house's lists and VR flag,
 * hands the house to the three child bindings, and then runs their bindings. Instances come from
 * the static inflate and bind methods.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.welvavio.R;

import java.util.List;

@SuppressWarnings("unchecked")
public class NewHouseDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nineteen slots, one per bound view index. Index 2, the LinearLayout held in mboundView2,
        // hosts three included layouts that get their own bindings at indices 9, 10 and 11, in the
        // same order as the names and layout ids given.
        sIncludes = new IncludedLayouts(19);
        sIncludes.setIncludes(2, new String[] { "layout_new_house_detail_introduce", "layout_new_house_detail_building", "layout_new_house_detail_real_estate"}, new int[] { 9, 10, 11}, new int[] { R.layout.layout_new_house_detail_introduce, R.layout.layout_new_house_detail_building, R.layout.layout_new_house_detail_real_estate});
        // Views found by id rather than by tag, each mapped to its slot in the bindings array. The
        // include views listed here are plain Views, not child bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_album, 3);
        sViewsWithIds.put(R.id.include_house_type, 4);
        sViewsWithIds.put(R.id.include_evaluate, 5);
        sViewsWithIds.put(R.id.include_school, 6);
        sViewsWithIds.put(R.id.include_circum, 7);
        sViewsWithIds.put(R.id.include_bottom, 8);
        sViewsWithIds.put(R.id.appbarlayout, 12);
        sViewsWithIds.put(R.id.layout_collapsingtoolbar, 13);
        sViewsWithIds.put(R.id.rl_page, 14);
        sViewsWithIds.put(R.id.imageView_cover, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.textView_title, 17);
        sViewsWithIds.put(R.id.scrollView, 18);
    }
    @NonNull
    public final AppBarLayout appbarlayout;
    @NonNull
    public final ImageView imageViewCover;
    /**
     * Include sections with no child binding, so only their visibility is driven by the house
     * data.
     */
    @Nullable
    public final View includeAlbum;
    @Nullable
    public final View includeBottom;
    @Nullable
    public final LayoutNewHouseDetailBuildingBinding includeBuilding;
    @Nullable
    public final View includeCircum;
    @Nullable
    public final View includeEvaluate;
    @Nullable
    public final View includeHouseType;
    @Nullable
    public final LayoutNewHouseDetailIntroduceBinding includeIntroduce;
    @Nullable
    public final LayoutNewHouseDetailRealEstateBinding includeRealEstate;
    @Nullable
    public final View includeSchool;
    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingtoolbar;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    public final RelativeLayout rlPage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView textViewTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout vrLayout;
    /**
     * Set only through setHouse or setVariable. It may be null, in which case every optional
     * section and the VR layout are hidden.
     */
    @Nullable
    private NewHouseDetailData mHouse;
    /**
     * Bit set of pending work: 0x1, 0x2 and 0x4 mark a change in the real estate, building and
     * introduce child bindings, 0x8 a new house, and 0x10 a full invalidate. It holds -1 until the
     * constructor's invalidateAll replaces it with 0x10. Reads and writes are guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public NewHouseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observed local fields, matching the ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the view tree once, filling each slot from view tags, the id table and the include
        // table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.appbarlayout = (AppBarLayout) bindings[12];
        this.imageViewCover = (ImageView) bindings[15];
        this.includeAlbum = (View) bindings[3];
        this.includeBottom = (View) bindings[8];
        this.includeBuilding = (LayoutNewHouseDetailBuildingBinding) bindings[10];
        // Registers the child so its changes and rebinds are tied to this binding.
        setContainedBinding(this.includeBuilding);
        this.includeCircum = (View) bindings[7];
        this.includeEvaluate = (View) bindings[5];
        this.includeHouseType = (View) bindings[4];
        this.includeIntroduce = (LayoutNewHouseDetailIntroduceBinding) bindings[9];
        setContainedBinding(this.includeIntroduce);
        this.includeRealEstate = (LayoutNewHouseDetailRealEstateBinding) bindings[11];
        setContainedBinding(this.includeRealEstate);
        this.includeSchool = (View) bindings[6];
        this.layoutCollapsingtoolbar = (CollapsingToolbarLayout) bindings[13];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rlPage = (RelativeLayout) bindings[14];
        this.scrollView = (NestedScrollView) bindings[18];
        this.textViewTitle = (TextView) bindings[17];
        this.toolbar = (Toolbar) bindings[16];
        this.vrLayout = (LinearLayout) bindings[1];
        this.vrLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills in all views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any earlier pending bits are replaced by the full-invalidate
                // bit, which executeBindings treats like a house change.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so they rebind fully when this binding runs them.
        includeIntroduce.invalidateAll();
        includeBuilding.invalidateAll();
        includeRealEstate.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock because setters may be writing the flags; the children are
            // then asked in turn, and any one of them with pending work makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeIntroduce.hasPendingBindings()) {
            return true;
        }
        if (includeBuilding.hasPendingBindings()) {
            return true;
        }
        if (includeRealEstate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used by data binding. It returns false for any variable id this layout does
     * not declare, leaving state unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the generated variable id of "house"
        if (6 == variableId) {
            setHouse((NewHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHouse(@Nullable NewHouseDetailData house) {
        this.mHouse = house;
        synchronized(this) {
            // Sets the house bit 0x8, which falls in the 0x18 mask that executeBindings checks
            // before recomputing sections.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of property 6, the house variable, before scheduling the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public NewHouseDetailData getHouse() {
        return mHouse;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children need the same owner to observe live data in their own bindings.
        includeIntroduce.setLifecycleOwner(lifecycleOwner);
        includeBuilding.setLifecycleOwner(lifecycleOwner);
        includeRealEstate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are those of the three child bindings: 0 real estate, 1 building, 2
        // introduce. Returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeRealEstate((LayoutNewHouseDetailRealEstateBinding) object, fieldId);
            case 1 :
                return onChangeIncludeBuilding((LayoutNewHouseDetailBuildingBinding) object, fieldId);
            case 2 :
                return onChangeIncludeIntroduce((LayoutNewHouseDetailIntroduceBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeIncludeRealEstate(LayoutNewHouseDetailRealEstateBinding includeRealEstate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBuilding(LayoutNewHouseDetailBuildingBinding includeBuilding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeIntroduce(LayoutNewHouseDetailIntroduceBinding includeIntroduce, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so changes made while binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewHouseDetailData house = mHouse;
        int circumVisibility = 0;
        int albumVisibility = 0;
        int evaluateVisibility = 0;
        int houseTypeVisibility = 0;
        int vrLayoutVisibility = 0;

        // Recomputes only if the house changed (0x8) or everything was invalidated (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
            List<NewHouseDetailData.ApartmentLayoutBean> apartmentLayout = null;
            List<NewHouseDetailData.SurroundingHouseBean> surroundingHouse = null;
            List<NewHouseDetailData.EvaluationBean> evaluation = null;
            List<NewHouseDetailData.PhotoAlbumBean> photoAlbum = null;
            boolean hasVRUrl = false;

            // With a null house the lists stay null and hasVRUrl stays false, so every section
            // below resolves to GONE.
            if (house != null) {
                apartmentLayout = house.getApartmentLayout();
                hasVRUrl = house.hasVRUrl();
                evaluation = house.getEvaluation();
                photoAlbum = house.getPhotoAlbum();
                surroundingHouse = house.getSurroundingHouse();
            }
            if (hasVRUrl) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }

            // A null list counts as size 0, so null and empty lists are treated the same.
            int apartmentLayoutSize = apartmentLayout != null ? apartmentLayout.size() : 0;
            vrLayoutVisibility = hasVRUrl ? View.VISIBLE : View.GONE;
            int evaluationSize = evaluation != null ? evaluation.size() : 0;
            int photoAlbumSize = photoAlbum != null ? photoAlbum.size() : 0;
            int surroundingHouseSize = surroundingHouse != null ? surroundingHouse.size() : 0;

            // For example, a house with three album photos, an empty evaluation list and a null
            // surrounding-house list gives album VISIBLE, evaluate GONE and circum GONE.
            boolean houseTypeEmpty = apartmentLayoutSize == 0;
            boolean evaluateEmpty = evaluationSize == 0;
            boolean albumEmpty = photoAlbumSize == 0;
            boolean circumEmpty = surroundingHouseSize == 0;

            if (houseTypeEmpty) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
            if (evaluateEmpty) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            if (albumEmpty) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }

            // sections without entries are hidden
            houseTypeVisibility = houseTypeEmpty ? View.GONE : View.VISIBLE;
            albumVisibility = albumEmpty ? View.GONE : View.VISIBLE;
            evaluateVisibility = evaluateEmpty ? View.GONE : View.VISIBLE;
            circumVisibility = circumEmpty ? View.GONE : View.VISIBLE;

            if (circumEmpty) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        }
        // Views are touched only when the recompute ran, so the local defaults of 0 are never
        // written on a pass that skipped it.
        if ((dirtyFlags & 0x18L) != 0) {
            this.includeAlbum.setVisibility(albumVisibility);
            // The three child bindings receive the same house object, possibly null, and derive
            // their own views from it.
            this.includeBuilding.setBuilding(house);
            this.includeCircum.setVisibility(circumVisibility);
            this.includeEvaluate.setVisibility(evaluateVisibility);
            this.includeHouseType.setVisibility(houseTypeVisibility);
            this.includeIntroduce.setIntroduce(house);
            this.includeRealEstate.setEstate(house);
            this.vrLayout.setVisibility(vrLayoutVisibility);
        }
        // Runs each child's pending bindings on every pass, whether or not this binding's own
        // views changed.
        executeBindingsOn(includeIntroduce);
        executeBindingsOn(includeBuilding);
        executeBindingsOn(includeRealEstate);
    }

    @NonNull
    public static NewHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates the layout and creates the binding from
        // the layout id.
        return DataBindingUtil.<NewHouseDetailBinding>inflate(inflater, R.layout.act_new_house_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NewHouseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewHouseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached, then passed to bind, which checks its
        // root tag.
        return bind(inflater.inflate(R.layout.act_new_house_detail, null, false), bindingComponent);
    }
    @NonNull
    public static NewHouseDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewHouseDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag data binding gives this layout's root. Any other view,
        // including one with a null tag, is rejected with a RuntimeException.
        if (!"layout/act_new_house_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewHouseDetailBinding(bindingComponent, view);
    }
}
