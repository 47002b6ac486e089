/*
 * Binds a house-detail data object to the text views of an introduction layout. A caller gets an
 * instance through inflate or bind, and bind checks the root view's tag before the constructor
 * finds the views. setIntroduce then stores the data, marks it dirty and asks for a rebind. The
 * framework later runs executeBindings, which copies eight string properties into eight text
 * views. The dirty-flag field is the state shared by the setter, invalidateAll, hasPendingBindings
 * and executeBindings, and each of them touches it inside synchronized(this).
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.welvavio.R;

public class LayoutNewHouseDetailIntroduceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.imageView1, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
    }

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView5;
    /**
     * May be null; the next pass then sets every bound text view to null.
     */
    @Nullable
    private NewHouseDetailData mIntroduce;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTitle;
    /**
     * Bit 0x1 marks a new data object and bit 0x2 a full invalidation. The initial -1 sets every
     * bit, but the constructor replaces it with 0x2 before any pass runs.
     */
    private long mDirtyFlags = -1;

    public LayoutNewHouseDetailIntroduceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 12 views into an array indexed by slot: 0 is the root, 1 to 8 are the tagged
        // text views, and 9 to 11 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[9];
        this.imageView1 = (ImageView) bindings[10];
        this.imageView2 = (ImageView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the lookup tag on each bound view once it has been found; the id-found image
        // views keep theirs.
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textView = (TextView) bindings[3];
        this.textView.setTag(null);
        this.textView2 = (TextView) bindings[4];
        this.textView2.setTag(null);
        this.textView3 = (TextView) bindings[6];
        this.textView3.setTag(null);
        this.textView4 = (TextView) bindings[7];
        this.textView4.setTag(null);
        this.textView5 = (TextView) bindings[8];
        this.textView5.setTag(null);
        this.tvStatus = (TextView) bindings[2];
        this.tvStatus.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Schedules a first pass even if no data is ever set; in that case every text view gets
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 0x2 alone already makes executeBindings
            // refresh every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is handled. Any other id returns false and leaves the value unused. A
        // value of another type with id 8 fails the cast.
        if (8 == variableId) {
            setIntroduce((NewHouseDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIntroduce(@Nullable NewHouseDetailData Introduce) {
        this.mIntroduce = Introduce;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls before the pass lead to one refresh.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public NewHouseDetailData getIntroduce() {
        return mIntroduce;
    }

    /**
     * No observable fields are registered, so changing values inside the held data object does not
     * refresh the views; call setIntroduce again to redraw.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String introduceSalesStatus = null;
        String introduceCertificateNumberUnit = null;
        String introduceUpdateTimeUnit = null;
        String introduceEstate = null;
        String introduceAddress = null;
        String introduceNewOpeningTimeUnit = null;
        String introduceUnitPriceUnit = null;
        String introduceHotSalesUnit = null;
        synchronized (this) {
            // Takes the flags and clears them under the lock. A setter that runs during this pass
            // sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewHouseDetailData Introduce = mIntroduce;

        // After setIntroduce the flags are 0x1, and 0x1 & 0x3 = 1. After invalidateAll they are
        // 0x2, and 0x2 & 0x3 = 2. Either way all eight getters are read; only a zero snapshot
        // skips them.
        if ((dirtyFlags & 0x3L) != 0) {

            // With null data the eight locals stay null, and the block below clears every view.
            if (Introduce != null) {
                // read introduce.salesStatus
                introduceSalesStatus = Introduce.getSalesStatus();
                // read introduce.certificateNumberUnit
                introduceCertificateNumberUnit = Introduce.getCertificateNumberUnit();
                // read introduce.updateTimeUnit
                introduceUpdateTimeUnit = Introduce.getUpdateTimeUnit();
                // read introduce.estate
                introduceEstate = Introduce.getEstate();
                // read introduce.address
                introduceAddress = Introduce.getAddress();
                // read introduce.newOpeningTimeUnit
                introduceNewOpeningTimeUnit = Introduce.getNewOpeningTimeUnit();
                // read introduce.unitPriceUnit
                introduceUnitPriceUnit = Introduce.getUnitPriceUnit();
                // read introduce.hotSalesUnit
                introduceHotSalesUnit = Introduce.getHotSalesUnit();
            }
        }
        // Decides what each view shows: estate goes to tvTitle, salesStatus to tvStatus, address
        // to mboundView5, and the five unit strings go to textView through textView5.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, introduceAddress);
            TextViewBindingAdapter.setText(this.textView, introduceUnitPriceUnit);
            TextViewBindingAdapter.setText(this.textView2, introduceUpdateTimeUnit);
            TextViewBindingAdapter.setText(this.textView3, introduceNewOpeningTimeUnit);
            TextViewBindingAdapter.setText(this.textView4, introduceHotSalesUnit);
            TextViewBindingAdapter.setText(this.textView5, introduceCertificateNumberUnit);
            TextViewBindingAdapter.setText(this.tvStatus, introduceSalesStatus);
            TextViewBindingAdapter.setText(this.tvTitle, introduceEstate);
        }
    }

    @NonNull
    public static LayoutNewHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attached or not, and builds this binding
        // from the result.
        return DataBindingUtil.<LayoutNewHouseDetailIntroduceBinding>inflate(inflater, R.layout.layout_new_house_detail_introduce, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.layout_new_house_detail_introduce, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutNewHouseDetailIntroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNewHouseDetailIntroduceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the root tag that this layout sets. A view from another layout, or one with a
        // null tag, raises an exception instead of producing a binding.
        if (!"layout/layout_new_house_detail_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNewHouseDetailIntroduceBinding(bindingComponent, view);
    }
}
