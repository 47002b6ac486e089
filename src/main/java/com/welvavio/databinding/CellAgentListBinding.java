/*
 * Binds an AgentData model to one cell_agent_list row, filling a name view and four detail text
 * views. setData records the model under dirty bit 0x1, and the scheduled executeBindings reads
 * five getters and pushes the strings into the views. The constructor resolves nine view slots
 * once and calls invalidateAll, so a new row binds on its first frame even before data is set. The
 * dirty mask is guarded by synchronizing on this. The static factories inflate or wrap a view and
 * check its layout tag first.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.AgentData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

public class CellAgentListBinding extends ViewDataBinding {
  
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
  
    @Nullable
    private static final SparseIntArray sViewsWithIds;
  
    static {
        sIncludes = null;
        // Id-only views go in slots 6 to 8; slots 0 to 5 hold views that carry binding
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_head, 6);
        sViewsWithIds.put(R.id.txv_score, 7);
        sViewsWithIds.put(R.id.layout_tags, 8);
    }
  
    @NonNull
    public final SimpleDraweeView imgHead;
    @NonNull
    public final FlexboxLayout layoutTags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final TextView txvName;
    @NonNull
    public final TextView txvScore;
    // variables
    @Nullable
    private AgentData mData;
  
    private long mDirtyFlags = -1L;
    public CellAgentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 is one more than the highest slot index used below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgHead = (SimpleDraweeView) bindings[6];
        this.layoutTags = (FlexboxLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.txvName = (TextView) bindings[1];
        this.txvName.setTag(null);
        // txvScore is an id-only view that no expression writes to, so unlike the bound views its
        // tag is left untouched.
        this.txvScore = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Id 3 is the only id this binding accepts, and the value is cast to AgentData; for any other
     * id the method returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setData((AgentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Stores the model, then sets bit 0x1 and schedules a rebind; the views change only when
     * executeBindings runs.
     */
    public void setData(@Nullable AgentData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public AgentData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and reset inside the lock, so a concurrent setData either lands in this
        // pass or schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataServiceNumber = null;
        java.lang.String dataServiceNumberJavaLangStringResource = null;
        java.lang.String dataPosition = null;
        java.lang.String dataName = null;
        AgentData data = mData;
        java.lang.String dataScore = null;
        java.lang.String dataStoreName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null every string stays null, so the five text views are cleared.
                if (data != null) {
                    // read data.serviceNumber
                    dataServiceNumber = data.getServiceNumber();
                    // read data.score
                    dataScore = data.getScore();
                    // read data.name
                    dataName = data.getName();
                    // read data.position
                    dataPosition = data.getPosition();
                    // read data.storeName
                    dataStoreName = data.getStoreName();
                }

            // The count and the resource text are joined with no separator: a serviceNumber of
            // "12" yields "12" followed directly by the agent_person string. The resources come
            // from the row's own view, so the string follows that view's configuration.
            dataServiceNumberJavaLangStringResource = ((dataServiceNumber)) + (this.mboundView5.getResources().getString(R.string.agent_person));
        }

        // Text mapping: txvName name, 2 position, 3 score, 4 store name, 5 count plus suffix. The
        // score also goes to mboundView3, while txvScore gets nothing here.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataPosition);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataStoreName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataServiceNumberJavaLangStringResource);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txvName, dataName);
        }
    }
    @NonNull
    public static CellAgentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellAgentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CellAgentListBinding>inflate(inflater, com.welvavio.R.layout.cell_agent_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CellAgentListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellAgentListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so bind's tag check guards this path too.
        return bind(inflater.inflate(com.welvavio.R.layout.cell_agent_list, null, false), bindingComponent);
    }
    @NonNull
    public static CellAgentListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellAgentListBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails this check and throws, rather than being cast to views
        // it does not have.
        if (!"layout/cell_agent_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellAgentListBinding(bindingComponent, view);
    }

    /**
     * No observable fields were registered, so there is nothing to react to; a changed AgentData
     * needs setData again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
