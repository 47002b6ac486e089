/*
 * Data binding class for act_add_assets. It maps only the root ScrollView and has no variables,
 * and executeBindings writes nothing, so the dirty flag cycle runs without changing any view.
 * Instances come from inflate or bind, and bind rejects any view whose tag is not this layout's
 * marker.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.welvavio.R;

/**
 * Binds act_add_assets, which has no variables: AddAssetsActivity fills it through its ids.
 */
public class ActAddAssetsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no id-only views, so mapBindings finds only the tagged root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ScrollView mboundView0;

    /**
     * All bits start set, and the constructor's invalidateAll sets this to 0x1. hasPendingBindings
     * is therefore true from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActAddAssetsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 1 is the number of bound views; slot 0 is the root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // The layout tag is cleared once the root has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, meaning the whole layout needs a rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // There are no variables, so every id is reported as not set.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock. Nothing uses them afterwards, because
            // there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActAddAssetsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddAssetsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActAddAssetsBinding>inflate(inflater, com.welvavio.R.layout.act_add_assets, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActAddAssetsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddAssetsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then bound directly.
        return bind(inflater.inflate(com.welvavio.R.layout.act_add_assets, null, false), bindingComponent);
    }
    @NonNull
    public static ActAddAssetsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddAssetsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view throws.
        if (!"layout/act_add_assets_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAddAssetsBinding(bindingComponent, view);
    }
}
