/*
 * Binds one CommentData item to a cell_my_comment row, copying phone, creation time and content
 * into three text views each time a rebind runs after setData or invalidateAll. The root
 * LinearLayout is public as body, and imgHead is exposed for callers but gets no data here. Dirty
 * bits live in one long guarded by the binding's lock: setData ORs in 0x1, invalidateAll writes
 * 0x2, and executeBindings takes and clears them before reading mData.
 */
package com.welvavio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvavio.R;

public class CellMyCommentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // imgHead is the only id-only view, in slot 4, after the root in slot 0 and the three text
        // views in slots 1 to 3.
        sViewsWithIds.put(R.id.img_head, 4);
    }

    @NonNull
    public final android.widget.LinearLayout body;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imgHead;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private cn.ixmeren.welvavio.models.CommentData mData;
    // 0x1: data changed, 0x2: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CellMyCommentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, and each cast below depends on the layout putting that view type at that
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.body = (android.widget.LinearLayout) bindings[0];
        this.body.setTag(null);
        this.imgHead = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Attaches the binding to the root and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 3 reaches setData; any other id returns false and leaves the row unchanged.
        if (3 == variableId) {
            setData((cn.ixmeren.welvavio.models.CommentData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable cn.ixmeren.welvavio.models.CommentData Data) {
        // The item is stored before the dirty bit, so a rebind that sees 0x1 reads it.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public cn.ixmeren.welvavio.models.CommentData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared together so a concurrent setData bit survives to the
            // next run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCreateTime = null;
        cn.ixmeren.welvavio.models.CommentData data = mData;
        java.lang.String dataContent = null;
        java.lang.String dataPhone = null;

        // The 0x3 mask covers both a new item and a full invalidate. A null item leaves all three
        // strings null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (data != null) {
                // read data.content
                dataContent = data.getContent();
                // read data.phone
                dataPhone = data.getPhone();
                // read data.createTime
                dataCreateTime = data.getCreateTime();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Phone goes to the first text view, creation time to the second and content to the
            // third.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataContent);
        }
    }

    @NonNull
    public static CellMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CellMyCommentBinding>inflate(inflater, R.layout.cell_my_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A detached inflate, with a null parent and attachToRoot false, goes through bind so the
        // tag is checked.
        return bind(inflater.inflate(R.layout.cell_my_comment, null, false), bindingComponent);
    }

    @NonNull
    public static CellMyCommentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyCommentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root without this layout's tag is rejected with a RuntimeException that reports the
        // tag found.
        if (!"layout/cell_my_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellMyCommentBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
