/*
 * Shows the title of a subscribe search record in a single text view. setData stores the record
 * and raises bit 1 of mDirtyFlags, invalidateAll raises bit 2, and each then asks for a rebind.
 * executeBindings clears the bits under a lock and writes the title, or no text when the record is
 * null. The static inflate and bind helpers create the binding and refuse a root view whose tag is
 * not this layout's.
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

import cn.ixmeren.welvavio.models.SubscribeSearchData;

import com.welvavio.R;

public class CellMySubscribeSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives slot 2 to the background layout, which has an id but no bound value.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg, 2);
    }

    @NonNull
    public final RelativeLayout bg;
    @Nullable
    private SubscribeSearchData mData;
    /**
     * Any nonzero value means a rebind is pending: bit 1 comes from setData and bit 2 from
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;

    public CellMySubscribeSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the bound title, 2 the id-only background.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bg = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        // Removes the mapping tag from the title view after it has been found.
        this.title.setTag(null);
        setRootTag(root);
        // Requests the first pass so the title matches the record, or is blank when no record is
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces a pending bit 1, which is harmless because mask 3 in
            // executeBindings also catches bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 3 is handled; the false result for other ids tells callers this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        if (3 == variableId) {
            setData((SubscribeSearchData) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * Storing the record before setting the flag ensures the next pass sees it; null blanks the
     * title.
     */
    public void setData(@Nullable SubscribeSearchData Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public SubscribeSearchData getData() {
        return this.mData;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reads and clears the flags in one locked step, so a setData that arrives mid-pass
            // triggers another pass.
            this.mDirtyFlags = 0;
        }
        String title = null;
        SubscribeSearchData data = this.mData;
        // For example, after setData(d) the flags are 1, 1 & 3 is nonzero and d's title is read;
        // with a null record the title stays null.
        if ((dirtyFlags & 3) != 0 && data != null) {
            title = data.getTitle();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.title, title);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change is never reported.
        return false;
    }

    @NonNull
    public static CellMySubscribeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMySubscribeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil from cell_my_subscribe_search, optionally
        // attached to root.
        return (CellMySubscribeSearchBinding) DataBindingUtil.inflate(inflater, R.layout.cell_my_subscribe_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMySubscribeSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMySubscribeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.cell_my_subscribe_search, null, false), bindingComponent);
    }

    @NonNull
    public static CellMySubscribeSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMySubscribeSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag found unless the root carries this layout's tag.
        if ("layout/cell_my_subscribe_search_0".equals(view.getTag())) {
            return new CellMySubscribeSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
