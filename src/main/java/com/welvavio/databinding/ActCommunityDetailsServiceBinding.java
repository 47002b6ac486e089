/*
 * Shows the community service article of a CommunityDetailsBean in a small block, and hides the
 * whole block when there is none. setData marks bit 0x1 and invalidateAll bit 0x2. executeBindings
 * takes and clears the flags, reads getCommunityService from the data and spreads its title,
 * picture, introduction, author and time over five child views. The picture goes through
 * DataBindingImageLoader.loadImage, the texts through TextViewBindingAdapter.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;

import com.welvavio.R;

/**
 * Binds the community service block of act_community_details (the included
 * act_community_details_service): the latest article's title, picture, introduction, author and
 * time. With no article the block is GONE.
 */
public class ActCommunityDetailsServiceBinding extends ViewDataBinding {

    /**
     * With no includes and no id-only views, all six views come from binding tags into the 6-slot
     * mapBindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    @Nullable
    private CommunityDetailsBean mData;
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    public ActCommunityDetailsServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is the invalidate-all bit from the flag mapping at the end of the class; on its
            // own it makes the 0x3 block run.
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
        // 3 is the variable id for data.
        if (3 == variableId) {
            setData((CommunityDetailsBean) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable CommunityDetailsBean data) {
        // Null is accepted and hides the block on the next pass. Edits inside the same bean are
        // not tracked, since onFieldChange returns false.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public CommunityDetailsBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setData during binding schedules a new pass
            // rather than being cleared.
            mDirtyFlags = 0;
        }
        CommunityDetailsBean data = this.mData;
        CommunityDetailsBean.CommunityServiceBean service = null;
        String title = null;
        String picture = null;
        String introduction = null;
        String author = null;
        String createTime = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null data and a bean without a service both leave service null, so every value
            // below stays null.
            if (data != null) {
                service = data.getCommunityService();
            }
            if (service != null) {
                title = service.getTitle();
                picture = service.getPicture();
                introduction = service.getIntroduction();
                author = service.getAuthor();
                createTime = service.getCreateTime();
            }
            // 8 is View.GONE: no article, no block.
            this.mboundView0.setVisibility(service == null ? 8 : 0);
            // The children are still written with the null values, so text from an earlier article
            // does not linger inside the hidden block.
            TextViewBindingAdapter.setText(this.mboundView1, title);
            // picture may be null here, for instance when service is null; what is shown then
            // depends on DataBindingImageLoader.
            DataBindingImageLoader.loadImage(this.mboundView2, picture);
            TextViewBindingAdapter.setText(this.mboundView3, introduction);
            TextViewBindingAdapter.setText(this.mboundView4, author);
            TextViewBindingAdapter.setText(this.mboundView5, createTime);
        }
    }

    @NonNull
    public static ActCommunityDetailsServiceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCommunityDetailsServiceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActCommunityDetailsServiceBinding>inflate(inflater, R.layout.act_community_details_service, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActCommunityDetailsServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCommunityDetailsServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws before the
        // constructor casts anything.
        if (!"layout/act_community_details_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActCommunityDetailsServiceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
