/*
 * Binds one entrust record to a cell layout by copying its title, description, show price and unit
 * price into text views. setData or invalidateAll set a bit in mDirtyFlags and ask for a rebind,
 * and executeBindings later takes and clears those bits and writes the views. Every text shown
 * here is written twice, to a public field and to a private bound view, so each string has two
 * places on screen. The static inflate and bind methods build the binding, and bind only accepts a
 * root view whose tag matches this layout.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.EntrustData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

public class CellMyEntrustBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 9 to 14 of the bindings array; these views have ids but no bound
     * expressions, so they are exposed as fields and never written by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_new_house, 9);
        sViewsWithIds.put(R.id.layout_old_house, 10);
        sViewsWithIds.put(R.id.layout_info, 11);
        sViewsWithIds.put(R.id.image, 12);
        sViewsWithIds.put(R.id.layout_tags, 13);
        sViewsWithIds.put(R.id.img_status, 14);
    }

    @NonNull
    public final TextView content;
    @NonNull
    public final SimpleDraweeView image;
    @NonNull
    public final ImageView imgStatus;
    @NonNull
    public final RelativeLayout layoutInfo;
    @NonNull
    public final RelativeLayout layoutNewHouse;
    @NonNull
    public final RelativeLayout layoutOldHouse;
    @NonNull
    public final FlexboxLayout layoutTags;
    @Nullable
    private EntrustData mData;
    /**
     * Bit 1 means setData changed the record and bit 2 means a full invalidate; executeBindings
     * tests both with mask 3, and zero means nothing is pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView size;
    @NonNull
    public final TextView title;

    public CellMyEntrustBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 15 slots: 0 to 8 come from the bound views tagged in the layout, 9 to 14 from
        // sViewsWithIds, and the casts below rely on that slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[6];
        // Clears the tag that mapBindings used to find this view, which leaves the tag free for
        // other uses.
        this.content.setTag(null);
        this.image = (SimpleDraweeView) bindings[12];
        this.imgStatus = (ImageView) bindings[14];
        this.layoutInfo = (RelativeLayout) bindings[11];
        this.layoutNewHouse = (RelativeLayout) bindings[9];
        this.layoutOldHouse = (RelativeLayout) bindings[10];
        this.layoutTags = (FlexboxLayout) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.price = (TextView) bindings[7];
        this.price.setTag(null);
        this.size = (TextView) bindings[8];
        this.size.setTag(null);
        this.title = (TextView) bindings[5];
        this.title.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Ensures the first frame shows the current record, or empty texts while no record is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped, but mask 3 in
            // executeBindings still covers bit 2 and every view is written again.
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
     * Only variable id 3 is accepted; any other id returns false and leaves the binding unchanged,
     * and a value of the wrong type fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        if (3 == variableId) {
            setData((EntrustData) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * The record is stored before the flag is raised, so the rebind that follows always reads it;
     * passing null clears every bound text on the next pass.
     */
    public void setData(@Nullable EntrustData Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public EntrustData getData() {
        return this.mData;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String dataTitle = null;
        String unitPrice = null;
        String showPrice = null;
        String description = null;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setData that arrives during this
            // pass raises a new bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EntrustData data = this.mData;
        // With a null record all four strings stay null, so each bound TextView is set to no text.
        if ((dirtyFlags & 3) != 0 && data != null) {
            dataTitle = data.getTitle();
            unitPrice = data.getUnitPrice();
            showPrice = data.getShowPrice();
            description = data.getDescription();
        }
        if ((dirtyFlags & 3) != 0) {
            // For example, after setData(d) the flags are 1, 1 & 3 is nonzero, and d's description
            // lands in both content and mboundView2, its title in title and mboundView1.
            TextViewBindingAdapter.setText(this.content, description);
            TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            TextViewBindingAdapter.setText(this.mboundView2, description);
            TextViewBindingAdapter.setText(this.mboundView3, showPrice);
            TextViewBindingAdapter.setText(this.mboundView4, unitPrice);
            TextViewBindingAdapter.setText(this.price, showPrice);
            TextViewBindingAdapter.setText(this.size, unitPrice);
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field here, since the superclass was given zero local
        // fields.
        return false;
    }

    @NonNull
    public static CellMyEntrustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyEntrustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and build this binding, optionally attached to
        // root.
        return (CellMyEntrustBinding) DataBindingUtil.inflate(inflater, R.layout.cell_my_entrust, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMyEntrustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyEntrustBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a parent, then checks
        // its tag through bind.
        return bind(inflater.inflate(R.layout.cell_my_entrust, null, false), bindingComponent);
    }

    @NonNull
    public static CellMyEntrustBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyEntrustBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag, otherwise a RuntimeException quoting the
        // tag found is thrown.
        if ("layout/cell_my_entrust_0".equals(view.getTag())) {
            return new CellMyEntrustBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
