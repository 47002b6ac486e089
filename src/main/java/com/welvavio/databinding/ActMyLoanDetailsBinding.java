/*
 * Displays one loan application record. setData stores a MyLoanListData and raises a dirty bit,
 * and executeBindings copies five strings from it (title, creation time, user name, phone and
 * agent name) into text views 1 to 5. mDirtyFlags is the only state shared across methods and is
 * read and written under a lock on the binding: 0x1 means new data and 0x2 a full redraw.
 * Construction goes through inflate or bind, and the constructor queues the first pass.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.MyLoanListData;

import com.welvavio.R;

/**
 * Shows one of my loan applications (MyLoanListData); the city comes from the activity.
 */
public class ActMyLoanDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // cityText takes slot 6, after the root at 0 and the five data-bound text views at 1 to 5.
        sViewsWithIds.put(R.id.city_text, 6);
    }

    @NonNull
    public final TextView cityText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    @Nullable
    private MyLoanListData mData;

    /**
     * -1 sets every bit, so hasPendingBindings is true from the start. The constructor's
     * invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActMyLoanDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, five text views and cityText.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Unlike the tagged data-bound views below, cityText's tag is left as it is.
        this.cityText = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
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
        synchronized(this) {
                // Replaces the flags outright, since 0x2 alone is enough for the 0x3 check in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed every change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects data. Any other id returns false without touching the binding.
        if (3 == variableId) {
            setData((MyLoanListData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable MyLoanListData Data) {
        // Storing the field before flagging means the pass that sees bit 0x1 also sees this
        // object.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for property 3 on this binding's own listeners.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public MyLoanListData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 observed fields, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flags in one locked block, so a concurrent setData marks the
            // next pass instead of being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String mboundView1Text = null;
        java.lang.String mboundView2Text = null;
        java.lang.String mboundView3Text = null;
        java.lang.String mboundView4Text = null;
        java.lang.String mboundView5Text = null;
        MyLoanListData data = mData;

        // Example: the flags are 0x1 after setData, 0x2 after invalidateAll and 0x3 after both.
        // Each passes this test.
        if ((dirtyFlags & 0x3L) != 0) {

                // Null data sends null to all five views. Non-null values are copied as given,
                // with no formatting of the time or phone.
                if (data != null) {
                    mboundView1Text = data.getTitle();
                    mboundView2Text = data.getCreateTime();
                    mboundView3Text = data.getUserName();
                    mboundView4Text = data.getUserPhone();
                    mboundView5Text = data.getAgentName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // setText leaves a view alone when its current text already equals the new one.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text);
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text);
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text);
        }
    }

    @NonNull
    public static ActMyLoanDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActMyLoanDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActMyLoanDetailsBinding>inflate(inflater, com.welvavio.R.layout.act_my_loan_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActMyLoanDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActMyLoanDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is used, so the root's layout params from the XML are not applied. bind then
        // checks the tag.
        return bind(inflater.inflate(com.welvavio.R.layout.act_my_loan_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActMyLoanDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActMyLoanDetailsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag ties the view to act_my_loan_details. A view from another layout throws
        // here.
        if (!"layout/act_my_loan_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActMyLoanDetailsBinding(bindingComponent, view);
    }
}
