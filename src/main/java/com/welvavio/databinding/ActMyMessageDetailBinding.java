/*
 * Puts a message's title and content into two text views inside a scroll view. setData stores a
 * MessageDetailData and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings reads and
 * clears those bits under a lock before copying both strings. The static inflate and bind methods
 * all reach the constructor, which maps the three tagged views and schedules the first pass.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.MessageDetailData;
import com.welvavio.R;

/**
 * Binds MessageDetailData to act_my_message_detail: the title and the content inside the scroll view.
 */
public class ActMyMessageDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Nothing is found by id. All three slots (the root scroll view, the title and the content)
     * are located by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final ScrollView scrollView;
    @Nullable
    private MessageDetailData mData;
    /**
     * -1 sets every bit, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1;

    public ActMyMessageDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        // The root here is the ScrollView itself, held in slot 0 and exposed as scrollView.
        this.scrollView.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough: 2 alone satisfies the 0x3 mask, so an earlier 0x1 bit
            // is not needed.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that setData and executeBindings use when
            // writing them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 means data. Any other id is refused and the binding is unchanged.
        if (3 == variableId) {
            setData((MessageDetailData) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable MessageDetailData Data) {
        this.mData = Data;
        synchronized (this) {
            // ORed, so a pending full redraw is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public MessageDetailData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (the super call passed 0), so there is no field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means a setData racing with this pass sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        MessageDetailData data = this.mData;
        String title = null;
        String content = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With null data both texts are null and both views are cleared. Otherwise the title
            // and content are shown as returned.
            if (data != null) {
                title = data.getTitle();
                content = data.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written on every matching pass, and setText skips a view whose text
            // is already equal.
            TextViewBindingAdapter.setText(this.mboundView1, title);
            TextViewBindingAdapter.setText(this.mboundView2, content);
        }
    }

    @NonNull
    public static ActMyMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActMyMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActMyMessageDetailBinding>inflate(inflater, R.layout.act_my_message_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActMyMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActMyMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not applied, then checks the
        // tag through bind.
        return bind(inflater.inflate(R.layout.act_my_message_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActMyMessageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActMyMessageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from act_my_message_detail lacks this tag and throws, naming the tag
        // it has.
        if (!"layout/act_my_message_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActMyMessageDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
