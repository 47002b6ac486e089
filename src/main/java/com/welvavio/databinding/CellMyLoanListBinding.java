/*
 * Binds one loan list record to a row layout: six strings go to text views, and the record's
 * status picks which of two views is shown. setData or invalidateAll set a bit in mDirtyFlags and
 * request a rebind, and executeBindings takes the bits under a lock, clears them, reads the record
 * and writes the views. Status is the only derived value. It becomes a pair of opposite
 * visibilities, so each pass shows exactly one of view 5 and view 7. The static inflate and bind
 * methods create the binding from the cell_my_loan_list layout.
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

import cn.ixmeren.welvavio.models.MyLoanListData;

import com.welvavio.R;

public class CellMyLoanListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 10 hold id-only views (the two lines and the status image), which are exposed as
     * fields but never set by the bindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_line, 8);
        sViewsWithIds.put(R.id.status_img, 9);
        sViewsWithIds.put(R.id.bottom_line, 10);
    }

    @NonNull
    public final View bottomLine;
    @Nullable
    private MyLoanListData mData;
    /**
     * Bit 1 is raised by setData and bit 2 by invalidateAll, and any nonzero value counts as a
     * pending rebind.
     */
    private long mDirtyFlags = -1;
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
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View mboundView7;
    @NonNull
    public final ImageView statusImg;
    @NonNull
    public final View topLine;

    public CellMyLoanListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Creates an 11-slot array whose order the casts below depend on: 0 to 7 are bound views
        // and 8 to 10 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bottomLine = (View) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the binding tag once mapping is done, so the view's tag slot is empty for callers.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.statusImg = (ImageView) bindings[9];
        this.topLine = (View) bindings[8];
        setRootTag(root);
        // Sets the invalidate bit, so the row is filled once even if setData is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1 with 2, and since executeBindings reacts to either bit,
            // the pass still rewrites every view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns true from a setData or invalidateAll call until the next executeBindings clears the
     * flags.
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
     * Reports whether the variable belongs to this layout: only id 3 is handled, and other ids
     * return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        if (3 == variableId) {
            setData((MyLoanListData) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * Sets the field first and the flag second, so the scheduled pass sees the new record;
     * notifyPropertyChanged(3) also tells this binding's own observers.
     */
    public void setData(@Nullable MyLoanListData Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public MyLoanListData getData() {
        return this.mData;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Defaults to 0 and stays 0 for a null record.
        int dataStatus = 0;
        String dataUserName = null;
        String dataUserPhone = null;
        String dataTitle = null;
        String dataAgentName = null;
        String dataCreateTime = null;
        int dataStatusDataGetView5Visibility = 0;
        int dataStatusDataGetView7Visibility = 0;
        synchronized (this) {
            // The flags are copied and reset in one locked step, so a concurrent setData leaves a
            // fresh bit for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MyLoanListData data = this.mData;
        if ((dirtyFlags & 3) != 0) {
            // A null record leaves every string null and status 0, so the texts are cleared.
            if (data != null) {
                dataUserName = data.getUserName();
                dataUserPhone = data.getUserPhone();
                dataTitle = data.getTitle();
                dataStatus = data.getStatus();
                dataAgentName = data.getAgentName();
                dataCreateTime = data.getCreateTime();
            }
            // Only a status of exactly 1 counts as one; for example 0, 2 or a null record all give
            // false.
            boolean dataStatusIsOne = dataStatus == 1;
            if ((dirtyFlags & 3) != 0) {
                if (dataStatusIsOne) {
                    dirtyFlags |= 8 | 32;
                } else {
                    dirtyFlags |= 4 | 16;
                }
            }
            // Status 1 hides view 5 and shows view 7; any other status does the reverse.
            dataStatusDataGetView5Visibility = dataStatusIsOne ? 8 : 0;
            // Eight is View.GONE and zero View.VISIBLE; for example, status 1 gives view 5 GONE
            // and view 7 VISIBLE, while a null record gives view 5 VISIBLE and view 7 GONE.
            dataStatusDataGetView7Visibility = dataStatusIsOne ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            TextViewBindingAdapter.setText(this.mboundView2, dataCreateTime);
            TextViewBindingAdapter.setText(this.mboundView3, dataUserName);
            TextViewBindingAdapter.setText(this.mboundView4, dataUserPhone);
            // Both visibilities are written in the same pass, which keeps the two views from ever
            // being visible together.
            this.mboundView5.setVisibility(dataStatusDataGetView5Visibility);
            TextViewBindingAdapter.setText(this.mboundView6, dataAgentName);
            this.mboundView7.setVisibility(dataStatusDataGetView7Visibility);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding watches no observable fields, so it never reports a field change.
        return false;
    }

    @NonNull
    public static CellMyLoanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyLoanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates cell_my_loan_list through DataBindingUtil, which checks the root tag and
        // returns this binding type.
        return (CellMyLoanListBinding) DataBindingUtil.inflate(inflater, R.layout.cell_my_loan_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMyLoanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyLoanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.cell_my_loan_list, null, false), bindingComponent);
    }

    @NonNull
    public static CellMyLoanListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyLoanListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is anything other than this layout's tag is rejected with a
        // RuntimeException naming the tag found.
        if ("layout/cell_my_loan_list_0".equals(view.getTag())) {
            return new CellMyLoanListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
