/*
 * Holds references to the views of the used-house bid screen and fills four text views from one
 * UsedHouseDetailData object. A caller obtains it through inflate or bind, then calls setHouse or
 * setVariable with id 6, which sets a dirty bit and schedules a rebind. executeBindings then
 * snapshots and clears the bits under the object lock, reads title, sub-title, price and size
 * strings from the house and writes them into the title, content, price and size views. The other
 * views, such as the seek bar and bid text views, are only exposed as fields for outside code to
 * wire up.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.welvavio.R;

public class UsedHouseBidBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; slots 1 to 4 are the four text views set from the house,
        // located by tag, and slots 5 to 20 come from this id map.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welvavio.R.id.bg, 5);
        sViewsWithIds.put(com.welvavio.R.id.image_cover, 6);
        sViewsWithIds.put(com.welvavio.R.id.image_tag, 7);
        sViewsWithIds.put(com.welvavio.R.id.flex_box_house, 8);
        sViewsWithIds.put(com.welvavio.R.id.ll_bid_money, 9);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid_money, 10);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid_tips, 11);
        sViewsWithIds.put(com.welvavio.R.id.seek_bid, 12);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid1, 13);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid2, 14);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid3, 15);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid4, 16);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid5, 17);
        sViewsWithIds.put(com.welvavio.R.id.tv_bid6, 18);
        sViewsWithIds.put(com.welvavio.R.id.tv_custom_bid, 19);
        sViewsWithIds.put(com.welvavio.R.id.btn_post, 20);
    }
    @NonNull
    public final android.widget.RelativeLayout bg;
    @NonNull
    public final cn.ixmeren.common.widget.StateButton2 btnPost;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout flexBoxHouse;
    @NonNull
    public final android.widget.ImageView imageCover;
    @NonNull
    public final android.widget.ImageView imageTag;
    @NonNull
    public final android.widget.LinearLayout llBidMoney;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.SeekBar seekBid;
    @NonNull
    public final android.widget.TextView size;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tvBid1;
    @NonNull
    public final android.widget.TextView tvBid2;
    @NonNull
    public final android.widget.TextView tvBid3;
    @NonNull
    public final android.widget.TextView tvBid4;
    @NonNull
    public final android.widget.TextView tvBid5;
    @NonNull
    public final android.widget.TextView tvBid6;
    @NonNull
    public final android.widget.TextView tvBidMoney;
    @NonNull
    public final android.widget.TextView tvBidTips;
    @NonNull
    public final android.widget.TextView tvCustomBid;

    /**
     * Null until setHouse is called; a null house sets all four bound texts to null.
     */
    @Nullable
    private UsedHouseDetailData mHouse;

    /**
     * Bit 0x1 means house set and 0x2 a full invalidate; the initial all-ones value is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UsedHouseBidBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.bg = (android.widget.RelativeLayout) bindings[5];
        this.btnPost = (cn.ixmeren.common.widget.StateButton2) bindings[20];
        this.content = (android.widget.TextView) bindings[2];
        // Tags are cleared on the root and the four bound text views once mapBindings has found
        // them; views reached through the id map keep theirs.
        this.content.setTag(null);
        this.flexBoxHouse = (com.google.android.flexbox.FlexboxLayout) bindings[8];
        this.imageCover = (android.widget.ImageView) bindings[6];
        this.imageTag = (android.widget.ImageView) bindings[7];
        this.llBidMoney = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price = (android.widget.TextView) bindings[3];
        this.price.setTag(null);
        this.seekBid = (android.widget.SeekBar) bindings[12];
        this.size = (android.widget.TextView) bindings[4];
        this.size.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.tvBid1 = (android.widget.TextView) bindings[13];
        this.tvBid2 = (android.widget.TextView) bindings[14];
        this.tvBid3 = (android.widget.TextView) bindings[15];
        this.tvBid4 = (android.widget.TextView) bindings[16];
        this.tvBid5 = (android.widget.TextView) bindings[17];
        this.tvBid6 = (android.widget.TextView) bindings[18];
        this.tvBidMoney = (android.widget.TextView) bindings[10];
        this.tvBidTips = (android.widget.TextView) bindings[11];
        this.tvCustomBid = (android.widget.TextView) bindings[19];
        setRootTag(root);
        // Schedules the first pass so the texts are set even if setHouse is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending house bit, which changes nothing in practice because the
                // 0x3 mask in executeBindings treats both bits alike.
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
        // Only id 6 is accepted; other ids return false without touching state.
        if (6 == variableId) {
            setHouse((cn.ixmeren.welvavio.models.UsedHouseDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHouse(@Nullable cn.ixmeren.welvavio.models.UsedHouseDetailData House) {
        // There is no equality check, so setting the same house again still triggers a rebind.
        this.mHouse = House;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public cn.ixmeren.welvavio.models.UsedHouseDetailData getHouse() {
        return mHouse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every call reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String houseSalePrice = null;
        java.lang.String houseSizeUnit = null;
        // Snapshot and clear happen in one locked step, so a setHouse arriving mid-pass sets new
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ixmeren.welvavio.models.UsedHouseDetailData house = mHouse;
        java.lang.String houseSubTitleUnit = null;
        java.lang.String houseTitle = null;

        // Either bit triggers the same full read; with a null house the four strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (house != null) {
                    // read house.salePrice
                    houseSalePrice = house.getSalePrice();
                    // read house.sizeUnit
                    houseSizeUnit = house.getSizeUnit();
                    // read house.title
                    houseTitle = house.getTitle();
                    // read house.subTitleUnit
                    houseSubTitleUnit = house.getSubTitleUnit();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view gets its string straight from the house with no formatting added here:
            // content shows the sub-title unit, price the sale price, size the size unit and title
            // the title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, houseSubTitleUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, houseSalePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.size, houseSizeUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, houseTitle);
        }
    }

    @NonNull
    public static UsedHouseBidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsedHouseBidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent; attachToRoot decides whether
        // the new view is added to root.
        return (UsedHouseBidBinding) DataBindingUtil.inflate(inflater, R.layout.act_used_house_bid, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UsedHouseBidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsedHouseBidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.act_used_house_bid, null, false), bindingComponent);
    }

    @NonNull
    public static UsedHouseBidBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsedHouseBidBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, throwing a RuntimeException that
        // shows the tag found instead of building a binding on the wrong view tree.
        if (!"layout/act_used_house_bid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UsedHouseBidBinding(bindingComponent, view);
    }
}
