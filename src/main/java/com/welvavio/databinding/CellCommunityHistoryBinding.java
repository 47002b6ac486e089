/*
 * Binds one history row layout to a CommunityHistory item: the estate as title, the address as
 * content, the unit price, and a combined building-age and floor-type text. setData stores the
 * item, sets dirty bit 1 and requests a rebind. invalidateAll sets bit 2 and also requests one.
 * executeBindings takes and clears those bits under the instance lock, builds the combined text,
 * then writes all four TextViews. The static inflate and bind methods build an instance only for a
 * view whose root tag names this layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.CommunityHistory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

@SuppressWarnings("unchecked")
public class CellCommunityHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives layoutInfo and image, which have no binding expression, slots 5 and 6, after the
     * tagged views in slots 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_info, 5);
        sViewsWithIds.put(R.id.image, 6);
    }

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
    public final TextView price;

    @NonNull
    public final TextView title;

    /**
     * Bit 1 means the data changed and bit 2 means a full invalidate. It starts with all bits set
     * until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private CommunityHistory mData;

    public CellCommunityHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Fills seven slots. The casts below rely on the layout keeping these index assignments.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.content = (TextView) bindings[2];

        // Clears the lookup tag on each expression-bound view after mapping. layoutInfo and image
        // are found by id and keep their tags.
        this.content.setTag(null);

        this.image = (SimpleDraweeView) bindings[6];

        this.layoutInfo = (RelativeLayout) bindings[5];

        this.mboundView0 = (LinearLayout) bindings[0];

        this.mboundView0.setTag(null);

        this.mboundView3 = (TextView) bindings[3];

        this.mboundView3.setTag(null);

        this.price = (TextView) bindings[4];

        this.price.setTag(null);

        this.title = (TextView) bindings[1];

        this.title.setTag(null);

        setRootTag(root);

        // Ensures the first pass writes all texts even before any data arrives.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned instead of ORed; bit 2 alone passes the mask 3 check in executeBindings.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has consumed every pending dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // Only variable id 3 is handled, through setData. Other ids return false.
        if (3 == variableId) {
            setData((CommunityHistory) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable CommunityHistory data) {
        this.mData = data;

        // Shares the lock with executeBindings, so setting this bit never races with the
        // read-and-reset there.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        // Notifies listeners of property 3, then schedules a pass that runs executeBindings.
        notifyPropertyChanged(3);

        super.requestRebind();
    }

    @Nullable
    public CommunityHistory getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        // Copies and zeroes the flags in one locked step. The rest of the pass uses only the copy.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        final CommunityHistory data = mData;

        String dataBuildingAge = null;
        String dataAddress = null;
        String dataFloorType = null;
        String dataUnitPrice = null;
        String buildingAgeText = null;
        String dataEstate = null;

        // Mask 3 matches bit 1 or bit 2. For example, flags of 1 after a lone setData give 1 & 3 =
        // 1, so the texts are rebuilt.
        if ((dirtyFlags & 3) != 0) {

            // With null data the getters are skipped and every field keeps null.
            if (data != null) {
                dataUnitPrice = data.getUnitPrice();
                dataBuildingAge = data.getBuildingAge();
                dataEstate = data.getEstate();
                dataFloorType = data.getFloorType();
                dataAddress = data.getAddress();
            }
            // buildingAge + slash + floorType
            String buildingAgeSlash = dataBuildingAge
                    + mboundView3.getResources().getString(R.string.slash);
            // With buildingAge "10" and floorType "High", the text is "10" + slash + "High", with
            // the slash string read from mboundView3's resources.
            buildingAgeText = buildingAgeSlash + dataFloorType;
        }

        // Writes the views only in a pass where the strings above were recomputed from the
        // snapshot.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.content, dataAddress);
            TextViewBindingAdapter.setText(this.mboundView3, buildingAgeText);
            TextViewBindingAdapter.setText(this.price, dataUnitPrice);
            TextViewBindingAdapter.setText(this.title, dataEstate);
        }
    }

    @NonNull
    public static CellCommunityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates inflation and binding lookup to DataBindingUtil, honouring attachToRoot.
        return (CellCommunityHistoryBinding) DataBindingUtil.<CellCommunityHistoryBinding>inflate(inflater, R.layout.cell_community_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellCommunityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs bind so the root tag check still applies.
        return bind(inflater.inflate(R.layout.cell_community_history, null, false), bindingComponent);
    }

    @NonNull
    public static CellCommunityHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag can be set through XML (via DataBindingUtil.setContentView for Activities)
        // or when being merged in another view. We use the tag to make sure that we've
        // inflated the right layout.
        if (!"layout/cell_community_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        // Reached only when the root tag names this layout, which keeps the constructor's index
        // casts valid.
        return new CellCommunityHistoryBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change needs a rebind.
        return false;
    }
}
