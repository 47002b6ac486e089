/*
 * Fills a finance-detail screen from one FinanceDetailsBean. The constructor maps the laid-out
 * views into fields, setBean stores the bean and marks it dirty, and executeBindings later copies
 * eleven bean strings into the text views. The long bit set mDirtyFlags is shared by the setter,
 * invalidateAll and executeBindings under a lock on the binding: bit 0x1 means the bean changed
 * and 0x2 means everything must be redrawn. The static inflate and bind methods are the entry
 * points, and each ends in the constructor, which schedules a first full bind.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.FinanceDetailsBean;

import com.welvavio.R;

/**
 * Shows a FinanceDetailsBean (the variable is named bean): the loan product and its terms.
 */
public class ActFinanceDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the scroll area and the button are found by id, in slots 12 and 13. Slots 0 to 11
        // hold the views that receive bean text and are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_body, 12);
        sViewsWithIds.put(R.id.btn_ok, 13);
    }

    @NonNull
    public final Button btnOk;
    @NonNull
    public final ScrollView topBody;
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
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    // variables
    @Nullable
    private FinanceDetailsBean mBean;

    /**
     * Every bit starts set, so the binding counts as pending until the first executeBindings. The
     * constructor's invalidateAll then narrows it to 0x2, which the 0x3 mask still matches.
     */
    private long mDirtyFlags = -1L;

    public ActFinanceDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count: the root LinearLayout at 0, eleven text views at 1 to 11, and the
        // two id-only views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnOk = (Button) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag after lookup removes the marker that mapBindings used to find this
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.topBody = (ScrollView) bindings[12];
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding can later
        // return it for that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are filled even if
        // setBean is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already passes the 0x3 test in
                // executeBindings, so a pending 0x1 bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now, so
        // several setter calls collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the bean. Any other id is refused with false, so the caller knows this
        // layout has no such variable.
        if (1 == variableId) {
            setBean((FinanceDetailsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable FinanceDetailsBean Bean) {
        // The field is written before the dirty bit, so the executeBindings pass that sees the bit
        // also reads this bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public FinanceDetailsBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (the constructor passes 0 to super), so no field change
        // can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during the rest
            // of this method therefore sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView1Text = null;
        java.lang.String mboundView2Text = null;
        java.lang.String mboundView3Text = null;
        java.lang.String mboundView4Text = null;
        java.lang.String mboundView5Text = null;
        java.lang.String mboundView6Text = null;
        java.lang.String mboundView7Text = null;
        java.lang.String mboundView8Text = null;
        java.lang.String mboundView9Text = null;
        java.lang.String mboundView10Text = null;
        java.lang.String mboundView11Text = null;
        FinanceDetailsBean bean = mBean;

        // Example: the flags are 0x2 after the constructor and 0x3 after setBean. Both give a
        // non-zero result, so every text is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean each text stays null and is still pushed below, which empties
                // all eleven views.
                if (bean != null) {
                    mboundView1Text = bean.getTitle();
                    mboundView2Text = bean.getLoanAmount();
                    mboundView3Text = bean.getLoanInterest();
                    mboundView4Text = bean.getLoanYear();
                    mboundView5Text = bean.getAgeLimit();
                    mboundView6Text = bean.getRepaymentMethod();
                    mboundView7Text = bean.getLoanType();
                    mboundView8Text = bean.getAppLoan();
                    mboundView9Text = bean.getCollectFees();
                    mboundView10Text = bean.getRequiredMaterials();
                    mboundView11Text = bean.getRemark();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // rebinding the same bean does not reset the views.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text);
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text);
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
            TextViewBindingAdapter.setText(this.mboundView7, mboundView7Text);
            TextViewBindingAdapter.setText(this.mboundView8, mboundView8Text);
            TextViewBindingAdapter.setText(this.mboundView9, mboundView9Text);
            TextViewBindingAdapter.setText(this.mboundView10, mboundView10Text);
            TextViewBindingAdapter.setText(this.mboundView11, mboundView11Text);
        }
    }

    @NonNull
    public static ActFinanceDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActFinanceDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it if asked, and builds this
        // binding from it.
        return android.databinding.DataBindingUtil.<ActFinanceDetailsBinding>inflate(inflater, com.welvavio.R.layout.act_finance_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActFinanceDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActFinanceDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from the XML are not applied, then
        // goes through bind and its tag check.
        return bind(inflater.inflate(com.welvavio.R.layout.act_finance_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActFinanceDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActFinanceDetailsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag marks the root of act_finance_details. Any other view fails here with a
        // RuntimeException naming the tag it has.
        if (!"layout/act_finance_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActFinanceDetailsBinding(bindingComponent, view);
    }
}
