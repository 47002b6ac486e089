/*
 * Binds a ContractDetail to a scrolling page and shows the name and the phone of its custom
 * service in two text views. Callers get an instance from inflate or bind, then pass data through
 * setData or setVariable. Each change sets a bit in mDirtyFlags and requests a rebind. Later,
 * executeBindings takes the flags, clears them and writes both texts. The setters and
 * executeBindings share mDirtyFlags and touch it only under the instance lock.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.ContractDetail;

import com.welvavio.R;

/**
 * The contract detail page: the custom service agent of the ContractDetail; materials and flow steps are added by the activity.
 */
public class ActTransactionProcessDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null: there are no included layouts and no views found by id, so mapBindings
        // locates all three views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final TextView txvServicePhone;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private ContractDetail mData;

    /**
     * Bit 0x1 marks a new data object and bit 0x2 a full invalidation. The starting value sets
     * every bit, but the constructor's invalidateAll replaces it with 0x2 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActTransactionProcessDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the array: slot 0 is the root ScrollView, 1 the name view and 2 the
        // phone view. Each tag is cleared once the view is held.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.txvServicePhone = (TextView) bindings[2];
        this.txvServicePhone.setTag(null);
        setRootTag(root);
        // Forces a first pass, so both texts are written, as null, even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because 0x2 alone passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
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
        // 3 is the id of the data variable in this layout. Any other id stores nothing and returns
        // false.
        if (3 == variableId) {
            setData((ContractDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ContractDetail Data) {
        // The field is stored before the dirty bit is set, so a pass that sees the bit also sees
        // the new object. Null is accepted and empties both texts on the next pass.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // This only schedules the work: the views change when executeBindings runs, not before
        // setData returns.
        super.requestRebind();
    }
    @Nullable
    public ContractDetail getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside ContractDetail is observed. Editing an existing object in place shows
        // only after another setData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setData that arrives during
        // this pass sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView1Text = null;
        java.lang.String txvServicePhoneText = null;
        ContractDetail data = mData;

        // Either bit passes the 0x3 mask. If data is null, or getCustomService returns null, both
        // strings stay null and the two views are emptied.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    mboundView1Text = data.getCustomService() == null ? null : data.getCustomService().getName();
                    txvServicePhoneText = data.getCustomService() == null ? null : data.getCustomService().getPhone();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setText(this.txvServicePhone, txvServicePhoneText);
        }
    }

    @NonNull
    public static ActTransactionProcessDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActTransactionProcessDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActTransactionProcessDetailBinding>inflate(inflater, com.welvavio.R.layout.act_transaction_process_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActTransactionProcessDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActTransactionProcessDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the root
        // tag is checked.
        return bind(inflater.inflate(com.welvavio.R.layout.act_transaction_process_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActTransactionProcessDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActTransactionProcessDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout gives its top view. A view from another layout
        // fails here with a RuntimeException that names the tag found.
        if (!"layout/act_transaction_process_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActTransactionProcessDetailBinding(bindingComponent, view);
    }
}
