/*
 * Two-way data binding for act_add_rent_house. Six text views show the RentHouseDate given to
 * setData, and each view's text watcher writes edits back into that same object. Flag 0x1 marks a
 * new data object and 0x2 a full invalidation. executeBindings copies the six getters into the
 * views when either flag is set, but attaches the watchers only on a full invalidation. btnSubmit
 * and the two choose layouts are mapped by id only. Values reach the views only when setData or
 * invalidateAll runs; later changes inside the object are not observed.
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

import cn.ixmeren.welvavio.models.RentHouseDate;

import com.welvavio.R;

/**
 * Binds the rent entrust form both ways to a RentHouseDate: what is typed or picked goes back into the data.
 */
public class ActAddRentHouseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no binding expression. Their slots 7 to 9 follow the root
        // at 0 and the six bound views at 1 to 6.
        sViewsWithIds.put(R.id.layout_choose_estate, 7);
        sViewsWithIds.put(R.id.layout_choose_address, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }

    /**
     * Mapped only so the activity can use it; no expression binds it.
     */
    @NonNull
    public final Button btnSubmit;
    /**
     * Public so the activity can reach the views directly. Text set in code on the six bound views
     * still flows back into the data through the watchers.
     */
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
    @NonNull
    public final TextView txvRentType;
    /**
     * The root layout, kept so that its binding tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private RentHouseDate mData;

    // Inverse binding: text typed (or set) in txvEstate goes back into the data.
    private InverseBindingListener txvEstateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txvEstate);
            RentHouseDate data = mData;
            // mData is read once into a local, so the null check and the setter work on the same
            // object. With no data set the edit is dropped, and only the view keeps it.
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
            RentHouseDate data = mData;
            if (data != null) {
                data.setAddress(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in txvRentType goes back into the data.
    private InverseBindingListener txvRentTypeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The rent type is stored as whatever text the view shows, including text put there by
            // code, because the watcher also fires on programmatic changes.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(txvRentType);
            RentHouseDate data = mData;
            if (data != null) {
                data.setRentWay(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in edtPrice goes back into the data.
    private InverseBindingListener edtPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The price is kept as text with no number parsing, so input such as "abc" or an empty
            // field goes into the data as it is.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPrice);
            RentHouseDate data = mData;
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
            RentHouseDate data = mData;
            if (data != null) {
                data.setContactName(callbackArg_0);
            }
        }
    };

    // Inverse binding: text typed (or set) in edtPhone goes back into the data.
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // No format check is made here; the phone number is stored exactly as typed.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPhone);
            RentHouseDate data = mData;
            if (data != null) {
                data.setMobilePhone(callbackArg_0);
            }
        }
    };

    /**
     * All bits start set, and the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActAddRentHouseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots: 0 for the root, 1 to 6 for the bound text views, and 7 to 9 for the id-only
        // views above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[9];
        this.edtName = (EditText) bindings[5];
        // The binding tag is cleared on each bound view once it has been mapped.
        this.edtName.setTag(null);
        this.edtPhone = (EditText) bindings[6];
        this.edtPhone.setTag(null);
        this.edtPrice = (EditText) bindings[4];
        this.edtPrice.setTag(null);
        this.layoutChooseAddress = (LinearLayout) bindings[8];
        this.layoutChooseEstate = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txvAddress = (TextView) bindings[2];
        this.txvAddress.setTag(null);
        this.txvEstate = (TextView) bindings[1];
        this.txvEstate.setTag(null);
        this.txvRentType = (TextView) bindings[3];
        this.txvRentType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone means a full invalidation. executeBindings then both sets the texts
                // (mask 0x3) and attaches the watchers (mask 0x2).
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
        // 3 is the id this class uses for its data variable, the same one notified in setData. Any
        // other id is left unset and returns false.
        if (3 == variableId) {
            // A value that is not a RentHouseDate throws ClassCastException here.
            setData((RentHouseDate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable RentHouseDate Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any pending full invalidation. For example, setData right after
            // construction turns 0x2 into 0x3, so the next pass still attaches the watchers.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public RentHouseDate getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside RentHouseDate never mark the binding
        // dirty. Call setData again to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setData during this pass
            // marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txvEstateText = null;
        java.lang.String txvAddressText = null;
        java.lang.String txvRentTypeText = null;
        java.lang.String edtPriceText = null;
        java.lang.String edtNameText = null;
        java.lang.String edtPhoneText = null;
        // Read once, so all six values come from the same object.
        RentHouseDate data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no data all six texts stay null, and the views are emptied.
                if (data != null) {
                    txvEstateText = data.getResidentialSuburb();
                    txvAddressText = data.getAddress();
                    txvRentTypeText = data.getRentWay();
                    edtPriceText = data.getExpectPrice();
                    edtNameText = data.getContactName();
                    edtPhoneText = data.getMobilePhone();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its text already equals the
            // value, which keeps the cursor in place in a field being typed into.
            TextViewBindingAdapter.setText(this.txvEstate, txvEstateText);
            TextViewBindingAdapter.setText(this.txvAddress, txvAddressText);
            TextViewBindingAdapter.setText(this.txvRentType, txvRentTypeText);
            TextViewBindingAdapter.setText(this.edtPrice, edtPriceText);
            TextViewBindingAdapter.setText(this.edtName, edtNameText);
            TextViewBindingAdapter.setText(this.edtPhone, edtPhoneText);
        }
        // Runs once from the constructor's invalidateAll unless invalidateAll is called again. A
        // later setData sets only 0x1 and does not reattach the watchers. The watchers are
        // attached after the first setText calls, so the first fill is not echoed back. A later
        // rebind that changes a view's text does fire its watcher, which stores that text as a
        // String into the current data.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the after-change slot is used, through the inverse listener; the three plain
            // callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.txvEstate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, txvEstateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txvAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, txvAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txvRentType, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, txvRentTypeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtPriceandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActAddRentHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddRentHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this class for the layout.
        return android.databinding.DataBindingUtil.<ActAddRentHouseBinding>inflate(inflater, com.welvavio.R.layout.act_add_rent_house, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActAddRentHouseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddRentHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and bound straight away.
        return bind(inflater.inflate(com.welvavio.R.layout.act_add_rent_house, null, false), bindingComponent);
    }
    @NonNull
    public static ActAddRentHouseBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAddRentHouseBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view from this layout carries this tag; any other view throws.
        if (!"layout/act_add_rent_house_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAddRentHouseBinding(bindingComponent, view);
    }
}
