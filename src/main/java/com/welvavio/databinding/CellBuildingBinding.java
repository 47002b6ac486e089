/*
 * Binds a BuildingsInfoData model to the cell_building row, copying its building name into a
 * single text view. setData sets dirty bit 0x1 and schedules executeBindings, which clears the
 * mask under a lock and writes the name; invalidateAll sets bit 0x2 instead, and the constructor
 * calls it once. The body field is resolved by id only, so nothing is ever bound to it. The static
 * inflate and bind factories check the root tag first.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.BuildingsInfoData;

import com.welvavio.R;

public class CellBuildingBinding extends ViewDataBinding {
  
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
  
    @Nullable
    private static final SparseIntArray sViewsWithIds;
  
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id body has slot 2, separate from the root in slot 0 and the bound text
        // view in slot 1.
        sViewsWithIds.put(R.id.body, 2);
    }
  
    @NonNull
    public final LinearLayout body;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private BuildingsInfoData mData;
  
    private long mDirtyFlags = -1L;
    public CellBuildingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 the root, 1 the bound text view, 2 the id-only body view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.body = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 forces a full refresh; executeBindings handles it the same way as a
                // data change, since it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only id this binding accepts, and its value must be a BuildingsInfoData or
        // the cast throws; other ids return false.
        if (3 == variableId) {
            setData((BuildingsInfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * The view is not touched here; the scheduled pass reads mData, so only the last value set
     * before it runs is shown.
     */
    public void setData(@Nullable BuildingsInfoData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public BuildingsInfoData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBuildingName = null;
        BuildingsInfoData data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves the name null, which clears the text view instead of keeping
                // the previous row's name.
                if (data != null) {
                    // read data.buildingName
                    dataBuildingName = data.getBuildingName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever bit 0x1 or 0x2 was pending, so a rebound recycled row always
            // overwrites its old text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataBuildingName);
        }
    }
    @NonNull
    public static CellBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CellBuildingBinding>inflate(inflater, com.welvavio.R.layout.cell_building, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CellBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellBuildingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and then passes through bind's tag check.
        return bind(inflater.inflate(com.welvavio.R.layout.cell_building, null, false), bindingComponent);
    }
    @NonNull
    public static CellBuildingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellBuildingBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that shows the actual tag when the view was not inflated from
        // cell_building.
        if (!"layout/cell_building_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellBuildingBinding(bindingComponent, view);
    }

    /**
     * The binding observes no fields (0 passed to super), so it always returns false; edits made
     * inside the model appear only after setData.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
