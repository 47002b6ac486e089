/*
 * Shows one house-viewing appointment in a list cell. Five private text views get the estate,
 * address, house type, appointment time text and status of a HouseWatchData. The call, cancel and
 * SMS buttons, the tag row and the map row are only exposed as fields for the caller to wire up.
 * setData records the item, marks bit 0 and requests a rebind. executeBindings then copies the
 * five getters into the texts. Beyond the usual inflate and bind factories, two inflate overloads
 * take no parent: they inflate the layout on their own and go through bind, which checks the root
 * tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.widget.StateButton2;
import cn.ixmeren.welvavio.models.HouseWatchData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

/**
 * Binds HouseWatchData's estate, address, house type, appointment time and status to cell_house_watch.
 */
public class CellHouseWatchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 10 hold views with an id but no bound value. Slot 0 is the root and slots 1 to 5
     * are the bound texts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_call_phone, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_send_sms, 8);
        sViewsWithIds.put(R.id.flex_box_house, 9);
        sViewsWithIds.put(R.id.rl_map, 10);
    }

    @NonNull
    public final TextView btnCallPhone;
    @NonNull
    public final StateButton2 btnCancel;
    @NonNull
    public final TextView btnSendSms;
    @NonNull
    public final FlexboxLayout flexBoxHouse;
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
    @Nullable
    private HouseWatchData mData;
    /**
     * Bit 0 is data, set by setData, and bit 1 is the full refresh set by invalidateAll. -1 only
     * lasts until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rlMap;

    public CellHouseWatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root, five bound texts and five id-only views. Every cast below depends on
        // that layout.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCallPhone = (TextView) bindings[6];
        this.btnCancel = (StateButton2) bindings[7];
        this.btnSendSms = (TextView) bindings[8];
        this.flexBoxHouse = (FlexboxLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root and the five bound texts have their lookup tag cleared; the id-only views
        // keep their tags.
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
        this.rlMap = (LinearLayout) bindings[10];
        // Lets DataBindingUtil return this binding later when asked for the root view.
        setRootTag(root);
        // Queues the first binding pass, so the texts are set even without a setData call.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 1, which alone makes the next pass rewrite all five
            // texts.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass has run, and again after each setData
            // until the next pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // 3 is the id for data. Any other id leaves the binding untouched and returns false.
        if (3 == variableId) {
            setData((HouseWatchData) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setData(@Nullable HouseWatchData Data) {
        // The field is set outside the lock. The pass reads it after taking its flag snapshot, so
        // it sees the latest item.
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells property observers that id 3 changed, then schedules the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public HouseWatchData getData() {
        return this.mData;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear in one locked step. A setData during this pass sets bit 0 again
            // and causes another pass.
            this.mDirtyFlags = 0;
        }
        String dataEstate = null;
        String dataAddress = null;
        String dataHouseType = null;
        String dataAppointTimeText = null;
        String dataStatus = null;
        HouseWatchData data = this.mData;
        // The getters are read only when a flag is set and an item is present. With a null item
        // all five values stay null.
        if ((dirtyFlags & 3) != 0 && data != null) {
            dataEstate = data.getEstate();
            dataAddress = data.getAddress();
            dataHouseType = data.getHouseType();
            dataAppointTimeText = data.getAppointTimeText();
            dataStatus = data.getStatus();
        }
        // Uses the same mask as above. With a null item the five texts are cleared; otherwise each
        // text shows its getter's value unchanged.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataEstate);
            TextViewBindingAdapter.setText(this.mboundView2, dataAddress);
            TextViewBindingAdapter.setText(this.mboundView3, dataHouseType);
            TextViewBindingAdapter.setText(this.mboundView4, dataAppointTimeText);
            TextViewBindingAdapter.setText(this.mboundView5, dataStatus);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @NonNull
    public static CellHouseWatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHouseWatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CellHouseWatchBinding) DataBindingUtil.inflate(inflater, R.layout.cell_house_watch, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellHouseWatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHouseWatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching. bind then checks the root tag and builds
        // the binding.
        return bind(inflater.inflate(R.layout.cell_house_watch, null, false), bindingComponent);
    }

    @NonNull
    public static CellHouseWatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHouseWatchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of cell_house_watch carries this tag. A view from another layout falls
        // through to the exception.
        if ("layout/cell_house_watch_0".equals(view.getTag())) {
            return new CellHouseWatchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
