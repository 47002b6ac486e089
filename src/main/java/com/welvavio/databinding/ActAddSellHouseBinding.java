/*
 * Keeps the five text views of the sale entrust form in step with a SalesData in both directions.
 * setData and invalidateAll mark bits in mDirtyFlags and ask for a rebind. executeBindings later
 * reads and clears those bits and copies the five getters into the views. Only on a full
 * invalidation does it also hook a text watcher on each view. Each watcher runs one of the
 * InverseBindingListener fields, which writes the view's current text back through the matching
 * setter. The static inflate and bind methods build the instance after checking the root view's
 * tag.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.SalesData;

import com.welvavio.R;

/**
 * Binds the sale entrust form both ways to a SalesData: what is typed or picked goes back into the data.
 */
public class ActAddSellHouseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no bound value go to the listed slots of the mapBindings
        // array. Slots 6, 7 and 8 hold the two choose layouts and the submit button, which this
        // class never touches, so the owning code wires them itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_choose_estate, 6);
        sViewsWithIds.put(R.id.layout_choose_address, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText edtName;
    @NonNull
    public final EditText edtPhone;
    @NonNull
    public final EditText edtPrice;
    @NonNull
    public final LinearLayout layoutChooseAddress;
    @NonNull
    public final LinearLayout layoutChooseEstate;
    @NonNull
    public final TextView txvAddress;
    @NonNull
    public final TextView txvEstate;
    /**
     * Root LinearLayout from slot 0; it is kept only so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private SalesData mData;

    // Inverse binding: text typed (or set) in txvEstate goes back into the data.
    private InverseBindingListener txvEstateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mData is copied to a local first, so the null check and the setter act on the same
            // object even if setData swaps it meanwhile. While data is null, the typed text is
            // dropped instead of stored.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txvEstate);
            SalesData data = mData;
            if (data != null) {
                data.setResidentialSuburb(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in txvAddress goes back into the data.
    private InverseBindingListener txvAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txvAddress);
            SalesData data = mData;
            if (data != null) {
                data.setAddress(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in edtPrice goes back into the data.
    private InverseBindingListener edtPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPrice);
            SalesData data = mData;
            if (data != null) {
                data.setExpectPrice(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in edtName goes back into the data.
    private InverseBindingListener edtNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtName);
            SalesData data = mData;
            if (data != null) {
                data.setContactName(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in edtPhone goes back into the data.
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPhone);
            SalesData data = mData;
            if (data != null) {
                data.setMobilePhone(callbackArg_0);
            }
        }
    };

    /**
     * Bit 0x1 means a new data object and bit 0x2 means everything must be rebound. Starting at -1
     * (all bits set) makes hasPendingBindings true until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActAddSellHouseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-slot array in one walk of the layout. Going by the casts below, bound views
        // sit at 0 root, 1 estate, 2 address, 3 price, 4 name and 5 phone, and the id-only views
        // at 6 to 8.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[8];
        this.edtName = (EditText) bindings[4];
        // The tag served to locate this view during mapping; clearing it leaves the view's tag
        // free for other use.
        this.edtName.setTag(null);
        this.edtPhone = (EditText) bindings[5];
        this.edtPhone.setTag(null);
        this.edtPrice = (EditText) bindings[3];
        this.edtPrice.setTag(null);
        this.layoutChooseAddress = (LinearLayout) bindings[7];
        this.layoutChooseEstate = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txvAddress = (TextView) bindings[2];
        this.txvAddress.setTag(null);
        this.txvEstate = (TextView) bindings[1];
        this.txvEstate.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first executeBindings both fills the texts and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x2 alone already selects both blocks in
                // executeBindings and an earlier 0x1 bit adds nothing.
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
        // Only variable id 3 is known; any other id returns false and leaves mData unchanged.
        if (3 == variableId) {
            setData((SalesData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The data is stored before bit 0x1 is set and the rebind requested, so the next pass reads
     * it. Null is allowed and makes that pass clear all five texts. Later changes inside the same
     * SalesData reach the views only through another setData or invalidateAll.
     */
    public void setData(@Nullable SalesData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public SalesData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under one lock. A setData arriving mid-pass therefore
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txvEstateText = null;
        java.lang.String txvAddressText = null;
        java.lang.String edtPriceText = null;
        java.lang.String edtNameText = null;
        java.lang.String edtPhoneText = null;
        SalesData data = mData;

        // Mask 0x3 covers both a new data object (0x1) and a full invalidation (0x2). With data
        // null the five locals stay null, and the block below empties the views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    txvEstateText = data.getResidentialSuburb();
                    txvAddressText = data.getAddress();
                    edtPriceText = data.getExpectPrice();
                    edtNameText = data.getContactName();
                    edtPhoneText = data.getMobilePhone();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.txvEstate, txvEstateText);
            TextViewBindingAdapter.setText(this.txvAddress, txvAddressText);
            TextViewBindingAdapter.setText(this.edtPrice, edtPriceText);
            TextViewBindingAdapter.setText(this.edtName, edtNameText);
            TextViewBindingAdapter.setText(this.edtPhone, edtPhoneText);
        }
        // Only bit 0x2 installs the watchers. After setData the flags are 0x1, and 0x1 & 0x2 is 0,
        // so the watchers from the first pass are not set again. They are attached after the texts
        // are set, so the first fill does not echo back into the data through the listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.txvEstate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, txvEstateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txvAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, txvAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtPriceandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActAddSellHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument form inflates act_add_sell_house
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddSellHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActAddSellHouseBinding>inflate(inflater, com.welvavio.R.layout.act_add_sell_house, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActAddSellHouseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddSellHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(com.welvavio.R.layout.act_add_sell_house, null, false), bindingComponent);
    }
    @NonNull
    public static ActAddSellHouseBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddSellHouseBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag differs from the one this layout's root carries, such as the root of
        // another layout, is rejected here rather than failing later in the constructor's casts.
        if (!"layout/act_add_sell_house_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAddSellHouseBinding(bindingComponent, view);
    }
}
