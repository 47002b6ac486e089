/*
 * Binds one community row layout to a CommunityData item by pushing its fields into TextViews.
 * setData stores the item, sets dirty bit 1 and requests a rebind. invalidateAll sets bit 2 and
 * also requests a rebind. executeBindings takes and clears the dirty bits under the instance lock,
 * then builds the size and building-age strings and writes all five texts. The static inflate and
 * bind methods create an instance only for a view whose root tag matches this layout.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.CommunityData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

@SuppressWarnings("unchecked")
public class CellCommunityCollectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives views that carry no binding expression fixed slots 6 to 9 in the bindings array, after
     * slots 0 to 5, which hold the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg, 6);
        sViewsWithIds.put(R.id.checkbox, 7);
        sViewsWithIds.put(R.id.layout_info, 8);
        sViewsWithIds.put(R.id.image, 9);
    }

    @NonNull
    public final RelativeLayout bg;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView content;

    @NonNull
    public final SimpleDraweeView image;

    @NonNull
    public final RelativeLayout layoutInfo;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TextView mboundView3;

    @NonNull
    private final TextView mboundView5;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView title;

    /**
     * Bit 1 means the data changed and bit 2 means a full invalidate. The value starts at -1 (all
     * bits set) until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private CommunityData mData;

    public CellCommunityCollectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Fills ten slots. Each cast below depends on the layout putting each view at exactly that
        // index; a mismatch throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        this.bg = (RelativeLayout) bindings[6];

        this.checkbox = (CheckBox) bindings[7];

        this.content = (TextView) bindings[2];

        // Clears the lookup tag on this bound view now that mapBindings has found it. bg,
        // checkbox, image and layoutInfo are found by id, so their tags are left alone.
        this.content.setTag(null);

        this.image = (SimpleDraweeView) bindings[9];

        this.layoutInfo = (RelativeLayout) bindings[8];

        this.mboundView0 = (LinearLayout) bindings[0];

        this.mboundView0.setTag(null);

        this.mboundView3 = (TextView) bindings[3];

        this.mboundView3.setTag(null);

        this.mboundView5 = (TextView) bindings[5];

        this.mboundView5.setTag(null);

        this.price = (TextView) bindings[4];

        this.price.setTag(null);

        this.title = (TextView) bindings[1];

        this.title.setTag(null);

        setRootTag(root);

        // Marks the whole binding dirty, so the first pass writes every text even if setData is
        // never called.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 2 alone passes the mask 3 test in
            // executeBindings.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any dirty bit is still unconsumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // Only variable id 3 is accepted and routed to setData. Any other id leaves the binding
        // untouched and returns false.
        if (3 == variableId) {
            setData((CommunityData) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable CommunityData data) {
        this.mData = data;

        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a pass is kept for the next pass.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        // Tells property-change listeners that property 3 changed, then schedules a rebind pass.
        notifyPropertyChanged(3);

        super.requestRebind();
    }

    @Nullable
    public CommunityData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        // Snapshot and reset happen in one locked step. Work after this point reads only the local
        // copy.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        final CommunityData data = mData;

        String dataAddress = null;
        String dataUnitPrice = null;
        String dataEstate = null;
        String buildingAgeText = null;
        String sizeText = null;

        // Mask 3 covers both bit 1 (setData) and bit 2 (invalidateAll). For example, setData right
        // after construction leaves the flags at 2 | 1 = 3, and 3 & 3 is nonzero, so the strings
        // are rebuilt.
        if ((dirtyFlags & 3) != 0) {
            String dataMinSize = null;
            String dataBuildingAge = null;
            String dataMaxSize = null;
            String dataFloorType = null;

            // With null data the getters are skipped and every field keeps its null starting
            // value.
            if (data != null) {
                dataMinSize = data.getMinSize();
                dataUnitPrice = data.getUnitPrice();
                dataBuildingAge = data.getBuildingAge();
                dataMaxSize = data.getMaxSize();
                dataEstate = data.getEstate();
                dataFloorType = data.getFloorType();
                dataAddress = data.getAddress();
            }
            // minSize + approximate + maxSize + unit_size
            String minSizeApproximate = dataMinSize
                    + mboundView5.getResources().getString(R.string.approximate);
            // buildingAge + collection_building_age + slash + floorType
            String buildingAgeLabel = dataBuildingAge
                    + mboundView3.getResources().getString(R.string.collection_building_age);
            // With minSize "80" and maxSize "120", sizeText becomes "80" + approximate + "120" +
            // unit_size, taking each piece from resources in that order.
            String sizeRange = minSizeApproximate + dataMaxSize;
            String buildingAgeSlash = buildingAgeLabel
                    + mboundView3.getResources().getString(R.string.slash);
            sizeText = sizeRange + mboundView5.getResources().getString(R.string.unit_size);
            // Built as buildingAge + collection_building_age + slash + floorType.
            buildingAgeText = buildingAgeSlash + dataFloorType;
        }

        // Uses the same mask as the block above, so the views are written only in a pass where
        // these strings were just recomputed.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.content, dataAddress);
            TextViewBindingAdapter.setText(this.mboundView3, buildingAgeText);
            TextViewBindingAdapter.setText(this.mboundView5, sizeText);
            TextViewBindingAdapter.setText(this.price, dataUnitPrice);
            TextViewBindingAdapter.setText(this.title, dataEstate);
        }
    }

    @NonNull
    public static CellCommunityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can attach the view to root and returns the
        // binding for the layout's root view.
        return (CellCommunityCollectionBinding) DataBindingUtil.<CellCommunityCollectionBinding>inflate(inflater, R.layout.cell_community_collection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellCommunityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then passes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(R.layout.cell_community_collection, null, false), bindingComponent);
    }

    @NonNull
    public static CellCommunityCollectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityCollectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag can be set through XML (via DataBindingUtil.setContentView for Activities)
        // or when being merged in another view. We use the tag to make sure that we've
        // inflated the right layout.
        if (!"layout/cell_community_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        // Reached only when the root tag names this layout, which keeps the index casts in the
        // constructor valid.
        return new CellCommunityCollectionBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change can trigger a
        // rebind.
        return false;
    }
}
