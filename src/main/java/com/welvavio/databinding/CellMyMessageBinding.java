/*
 * Binds one message to a list row: its title and content go to two text views, and its read state
 * sets whether an image view is visible. setData and invalidateAll mark mDirtyFlags and ask for a
 * rebind. executeBindings then takes and clears the flags under a lock and writes the three views
 * from the current record. The static inflate and bind helpers build the binding from
 * cell_my_message and reject a root that has the wrong tag.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.MessageData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

public class CellMyMessageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives slots 4 to 7 to the body, head frame, head image and inner layout, which are only
     * looked up and never bound.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.body, 4);
        sViewsWithIds.put(R.id.layout_head, 5);
        sViewsWithIds.put(R.id.img_head, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
    }

    @NonNull
    public final RelativeLayout body;
    @NonNull
    public final SimpleDraweeView imgHead;
    @Nullable
    private MessageData mData;
    /**
     * Holds the pending-change bits: 1 from setData, 2 from invalidateAll, and 0 when the views
     * are current.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final FrameLayout layoutHead;
    @NonNull
    public final LinearLayout linearLayout;


    public CellMyMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots: 0 to 3 are the bound views and 4 to 7 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.body = (RelativeLayout) bindings[4];
        this.imgHead = (SimpleDraweeView) bindings[6];
        layoutHead = (FrameLayout) bindings[5];
        linearLayout = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the view for mapping, so the view is returned with no tag
        // set.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the row starts out matching the record, or empty if there is
        // none.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2, and executeBindings still rewrites everything
            // because mask 3 includes bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Nonzero flags mean executeBindings has not yet run since the last change.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only variable id 3; a different id returns false, and a value that is not a
     * MessageData fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        if (3 == variableId) {
            setData((MessageData) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * Null is accepted and clears the title and content; the record is stored before the flag is
     * raised, so the scheduled pass reads it.
     */
    public void setData(@Nullable MessageData Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public MessageData getData() {
        return this.mData;
    }

    protected void executeBindings() {
        long dirtyFlags;
        boolean read = false;
        String title = null;
        String content = null;
        int readDataIsReadView1Visibility = 0;
        synchronized (this) {
            // The flags are snapshotted and cleared in one locked block, so a change made during
            // this pass is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageData data = this.mData;
        if ((dirtyFlags & 3) != 0) {
            // With no record, title and content stay null and read stays false.
            if (data != null) {
                content = data.getContent();
                read = data.isRead();
                title = data.getTitle();
            }
            if ((dirtyFlags & 3) != 0) {
                if (read) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // The unread marker is hidden once the message has been read.
            readDataIsReadView1Visibility = read ? 8 : 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // mboundView1 is bound for visibility only, and its image is never set here.
            this.mboundView1.setVisibility(readDataIsReadView1Visibility);
            TextViewBindingAdapter.setText(this.mboundView2, title);
            TextViewBindingAdapter.setText(this.mboundView3, content);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable fields.
        return false;
    }

    @NonNull
    public static CellMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil to inflate cell_my_message and build this binding, attaching to
        // root only when attachToRoot is true.
        return (CellMyMessageBinding) DataBindingUtil.inflate(inflater, R.layout.cell_my_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and passes the root to bind.
        return bind(inflater.inflate(R.layout.cell_my_message, null, false), bindingComponent);
    }

    @NonNull
    public static CellMyMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag, or a RuntimeException reporting the
        // actual tag is thrown.
        if ("layout/cell_my_message_0".equals(view.getTag())) {
            return new CellMyMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
