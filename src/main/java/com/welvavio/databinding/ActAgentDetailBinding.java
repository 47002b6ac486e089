/*
 * Shows one AgentDetailData in seven text views, one way only: no watchers are installed, so
 * typing into them changes nothing in the data. setData sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes and clears these flags and, when either bit is set, copies seven getters
 * into mboundView1 to mboundView7, or clears them all when data is null. The head image, tag
 * flexbox, body and submit button are only exposed as fields for the owning code to fill and wire.
 * Instances come from the static inflate and bind methods, which check the root tag first.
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
import android.widget.TextView;

import cn.ixmeren.welvavio.models.AgentDetailData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import com.welvavio.R;

/**
 * Shows an AgentDetailData: name, position, store, score, service and deal counts and service area.
 */
public class ActAgentDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views have ids but no bound value; mapBindings places them at slots 8 to 11
        // of the 12-slot array.
        sViewsWithIds.put(R.id.body, 8);
        sViewsWithIds.put(R.id.img_head, 9);
        sViewsWithIds.put(R.id.layout_tags, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
    }

    @NonNull
    public final LinearLayout body;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final SimpleDraweeView imgHead;
    @NonNull
    public final FlexboxLayout layoutTags;
    /**
     * The root and the seven bound texts are private and are changed only by executeBindings.
     */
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
    // variables
    @Nullable
    private AgentDetailData mData;

    /**
     * Bit 0x1 marks new data and 0x2 a full rebind. The initial -1 lasts only until the
     * constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActAgentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.body = (LinearLayout) bindings[8];
        this.btnSubmit = (Button) bindings[11];
        this.imgHead = (SimpleDraweeView) bindings[9];
        this.layoutTags = (FlexboxLayout) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapping has found it, leaving the tag free.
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
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no watchers to install, 0x2 only serves to make the 0x3 text block run on
                // the next pass.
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
        // Id 3 is the only variable accepted; other ids return false without touching mData.
        if (3 == variableId) {
            setData((AgentDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the data, marks 0x1 and asks for a rebind. Because onFieldChange always returns
     * false, later edits to fields of the same object are not shown until setData or invalidateAll
     * runs again.
     */
    public void setData(@Nullable AgentDetailData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public AgentDetailData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset in one lock, so a change made while binding sets a new bit
            // and triggers another pass.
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
        AgentDetailData data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    mboundView1Text = data.getName();
                    mboundView2Text = data.getPosition();
                    // The store name is null-checked before toString, so a missing store gives a
                    // null text rather than an exception. The other six getters are used as
                    // returned.
                    mboundView3Text = data.getStoreName() == null ? null : data.getStoreName().toString();
                    mboundView4Text = data.getScore();
                    mboundView5Text = data.getServiceNumber();
                    mboundView6Text = data.getDealNumber();
                    mboundView7Text = data.getServiceArea();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for setData (0x1) and invalidateAll (0x2) alike; with data null all seven texts
            // are set to null.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text);
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text);
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
            TextViewBindingAdapter.setText(this.mboundView7, mboundView7Text);
        }
    }

    @NonNull
    public static ActAgentDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAgentDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActAgentDetailBinding>inflate(inflater, com.welvavio.R.layout.act_agent_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActAgentDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAgentDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then passes through bind for the tag check.
        return bind(inflater.inflate(com.welvavio.R.layout.act_agent_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActAgentDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActAgentDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root view whose tag is not this layout's, before the constructor casts the
        // mapped views.
        if (!"layout/act_agent_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActAgentDetailBinding(bindingComponent, view);
    }
}
