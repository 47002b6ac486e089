/*
 * Binds a BingAgent model to the activity_my_agent layout. setData stores the model and sets a
 * dirty bit, requestRebind schedules executeBindings, and executeBindings pushes the agent's
 * fields into six text views and the isBinding flag into two panel visibilities. The constructor
 * walks the view tree once into a 14-slot array and keeps the views as final fields, then calls
 * invalidateAll so the first pass runs. The only mutable shared state is the mDirtyFlags mask,
 * read and written while synchronized on this. The static bind factory checks the root view's tag
 * before constructing.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmeren.common.view.ClearEditText;
import cn.ixmeren.common.widget.StateButton;
import cn.ixmeren.welvavio.models.BingAgent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

public class ActivityMyAgentBinding extends ViewDataBinding {
  
    /**
     * Null because this layout has no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
  
    @Nullable
    private static final SparseIntArray sViewsWithIds;
  
    static {
        sIncludes = null;
        // Maps view ids to array slots for views that have an id but no binding expression, which
        // fills slots 9 to 13 after the bound views in slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_phone_number, 9);
        sViewsWithIds.put(R.id.btn_binding, 10);
        sViewsWithIds.put(R.id.img_agent_photo, 11);
        sViewsWithIds.put(R.id.layout_phone, 12);
        sViewsWithIds.put(R.id.btn_call, 13);
    }
  
    @NonNull
    public final RelativeLayout body;
    @NonNull
    public final StateButton btnBinding;
    @NonNull
    public final StateButton btnCall;
    @NonNull
    public final ClearEditText edtPhoneNumber;
    @NonNull
    public final SimpleDraweeView imgAgentPhoto;
    @NonNull
    public final RelativeLayout layoutAgentInfo;
    @NonNull
    public final LinearLayout layoutPhone;
    @NonNull
    public final RelativeLayout layoutUnbinding;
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
    // variables
    @Nullable
    private BingAgent mData;
  
    /**
     * Starting at -1 sets every bit, so hasPendingBindings is already true before the
     * constructor's invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityMyAgentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count 14 must cover every bound and id-only view; each index used below comes
        // from this array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.body = (RelativeLayout) bindings[0];
        // Only bound views (slots 0 to 8) have their binding marker tag cleared; id-only views
        // keep whatever tag the layout gave them.
        this.body.setTag(null);
        this.btnBinding = (StateButton) bindings[10];
        this.btnCall = (StateButton) bindings[13];
        this.edtPhoneNumber = (ClearEditText) bindings[9];
        this.imgAgentPhoto = (SimpleDraweeView) bindings[11];
        this.layoutAgentInfo = (RelativeLayout) bindings[2];
        this.layoutAgentInfo.setTag(null);
        this.layoutPhone = (LinearLayout) bindings[12];
        this.layoutUnbinding = (RelativeLayout) bindings[1];
        this.layoutUnbinding.setTag(null);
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
        // Stores this binding on the root so the data binding library can later find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Assigns 0x2 instead of OR-ing it in, which drops a pending 0x1; nothing is lost, because
     * executeBindings tests both bits together with the mask 0x3.
     */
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
     * Variable id 3 is the only id this binding accepts, and its value is cast to BingAgent, so an
     * object of another type throws ClassCastException; any other id returns false so the caller
     * knows the layout lacks that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setData((BingAgent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * The view update is deferred: repeated calls before the scheduled pass yield one pass that
     * uses the last stored value, and notifyPropertyChanged(3) tells registered callbacks that
     * variable 3 changed.
     */
    public void setData(@Nullable BingAgent Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public BingAgent getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a setData that arrives during
            // this pass sets 0x1 again and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAgentRegion = null;
        int layoutUnbindingVisibility = 0;
        java.lang.String dataAgentName = null;
        java.lang.String dataStoreName = null;
        boolean dataIsBinding = false;
        int layoutAgentInfoVisibility = 0;
        BingAgent data = mData;
        java.lang.String dataAgentPhone = null;
        java.lang.String dataAgentWorksForCompanyName = null;
        BingAgent.AgentBean dataAgent = null;
        java.lang.String dataAgentAddress = null;

        // Both bits, data changed (0x1) and invalidate all (0x2), need the same full refresh, so
        // one test against 0x3 covers them.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, dataAgent stays null and dataIsBinding stays false, so all six
                // texts are set to null and the unbinding panel is shown.
                if (data != null) {
                    // read data.agent
                    dataAgent = data.getAgent();
                    // read data.isBinding
                    dataIsBinding = data.isIsBinding();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(dataIsBinding) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // If the agent is null the six strings keep their null defaults, which clears the
                // text views.
                if (dataAgent != null) {
                    // read data.agent.region
                    dataAgentRegion = dataAgent.getRegion();
                    // read data.agent.name
                    dataAgentName = dataAgent.getName();
                    // read data.agent.store_Name
                    dataStoreName = dataAgent.getStore_Name();
                    // read data.agent.phone
                    dataAgentPhone = dataAgent.getPhone();
                    // read data.agent.worksForCompanyName
                    dataAgentWorksForCompanyName = dataAgent.getWorksForCompanyName();
                    // read data.agent.address
                    dataAgentAddress = dataAgent.getAddress();
                }
            // Exactly one panel is visible: isBinding true gives layoutAgentInfo VISIBLE and
            // layoutUnbinding GONE, and false gives the reverse.
            layoutAgentInfoVisibility = ((dataIsBinding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            layoutUnbindingVisibility = ((dataIsBinding) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutAgentInfo.setVisibility(layoutAgentInfoVisibility);
            this.layoutUnbinding.setVisibility(layoutUnbindingVisibility);
            // The text views are filled in order: 3 name, 4 region, 5 phone, 6 company name, 7
            // store name, 8 address.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataAgentName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataAgentRegion);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataAgentPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataAgentWorksForCompanyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataStoreName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, dataAgentAddress);
        }
    }
    @NonNull
    public static ActivityMyAgentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAgentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMyAgentBinding>inflate(inflater, com.welvavio.R.layout.activity_my_agent, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyAgentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAgentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(com.welvavio.R.layout.activity_my_agent, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyAgentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyAgentBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view from any other layout makes bind throw
        // a RuntimeException that reports the tag it found.
        if (!"layout/activity_my_agent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyAgentBinding(bindingComponent, view);
    }

    /**
     * The binding was built with zero observed fields (the 0 passed to super), so there is never a
     * field change to handle; changes made inside BingAgent show only after setData or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
