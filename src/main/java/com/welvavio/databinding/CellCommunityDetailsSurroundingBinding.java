/*
 * Binds one surrounding-community row to a SurroundingCommunityBean: an image, a name, a building
 * age and a unit price. setData stores the bean, sets dirty bit 1 and requests a rebind.
 * invalidateAll sets bit 2 and also requests one. executeBindings reads and clears the bits under
 * the instance lock. It then loads the picture through DataBindingImageLoader, writes the texts,
 * and hides the building-age view when that value is empty. The static inflate and bind methods
 * accept only a view tagged with this layout.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;

import com.welvavio.R;

@SuppressWarnings("unchecked")
public class CellCommunityDetailsSurroundingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every view the binding needs carries a binding expression and is found by its
     * layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView image;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TextView mboundView3;

    @NonNull
    private final TextView mboundView4;

    @NonNull
    public final TextView name;

    /**
     * Bit 1 means the data changed and bit 2 means a full invalidate. It starts with all bits set
     * until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private CommunityDetailsBean.SurroundingCommunityBean mData;

    public CellCommunityDetailsSurroundingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Fills five slots, all taken from views tagged in the layout; slot 0 is the root
        // LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.image = (ImageView) bindings[1];

        // Clears the lookup tag on each bound view once mapBindings has located it.
        this.image.setTag(null);

        this.mboundView0 = (LinearLayout) bindings[0];

        this.mboundView0.setTag(null);

        this.mboundView3 = (TextView) bindings[3];

        this.mboundView3.setTag(null);

        this.mboundView4 = (TextView) bindings[4];

        this.mboundView4.setTag(null);

        this.name = (TextView) bindings[2];

        this.name.setTag(null);

        setRootTag(root);

        // Forces a first pass, so the views are filled or hidden even when no data has been set.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; bit 2 alone satisfies the mask 3 test in executeBindings.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // Only variable id 3 maps to setData. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setData((CommunityDetailsBean.SurroundingCommunityBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable CommunityDetailsBean.SurroundingCommunityBean data) {
        this.mData = data;

        // The flag is set under the lock that executeBindings uses to read and reset the flags, so
        // the update is not lost mid-pass.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(3);

        super.requestRebind();
    }

    @Nullable
    public CommunityDetailsBean.SurroundingCommunityBean getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        // Reads and zeroes the flags atomically. A setData during the rest of the pass sets a new
        // bit that a later pass picks up.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        final CommunityDetailsBean.SurroundingCommunityBean data = mData;

        String dataBuildingAge = null;
        String dataUnitPrice = null;
        int buildingAgeVisibility = 0;
        String dataPicture = null;
        String dataEstate = null;
        boolean buildingAgeEmpty = false;

        if ((dirtyFlags & 3) != 0) {

            // When data is null every field stays null, so the image loader receives null and the
            // texts are cleared.
            if (data != null) {
                dataPicture = data.getPicture();
                dataUnitPrice = data.getUnitPrice();
                dataBuildingAge = data.getBuildingAge();
                dataEstate = data.getEstate();
            }
            // TextUtils.isEmpty treats both null and "" as empty. For example, a null age gives
            // true, and an age of "10" gives false.
            buildingAgeEmpty = TextUtils.isEmpty(dataBuildingAge);
            if ((dirtyFlags & 3) != 0) {
                if (buildingAgeEmpty) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // hide the building age when it is empty
            buildingAgeVisibility = buildingAgeEmpty ? View.GONE : View.VISIBLE;
        }

        // The image, the texts and the visibility are written only in a pass whose snapshot had
        // bit 1 or bit 2 set.
        if ((dirtyFlags & 3) != 0) {
            DataBindingImageLoader.loadImage(this.image, dataPicture);
            // The text is set even when the view is about to be hidden, so a later non-empty age
            // shows correctly after visibility returns.
            TextViewBindingAdapter.setText(this.mboundView3, dataBuildingAge);
            this.mboundView3.setVisibility(buildingAgeVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, dataUnitPrice);
            TextViewBindingAdapter.setText(this.name, dataEstate);
        }
    }

    @NonNull
    public static CellCommunityDetailsSurroundingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityDetailsSurroundingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil, which may attach the view to root depending on attachToRoot.
        return (CellCommunityDetailsSurroundingBinding) DataBindingUtil.<CellCommunityDetailsSurroundingBinding>inflate(inflater, R.layout.cell_community_details_surrounding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellCommunityDetailsSurroundingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityDetailsSurroundingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is still checked.
        return bind(inflater.inflate(R.layout.cell_community_details_surrounding, null, false), bindingComponent);
    }

    @NonNull
    public static CellCommunityDetailsSurroundingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellCommunityDetailsSurroundingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag can be set through XML (via DataBindingUtil.setContentView for Activities)
        // or when being merged in another view. We use the tag to make sure that we've
        // inflated the right layout.
        if (!"layout/cell_community_details_surrounding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        // The tag check above guarantees this layout's views sit at the indices the constructor
        // casts.
        return new CellCommunityDetailsSurroundingBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }
}
