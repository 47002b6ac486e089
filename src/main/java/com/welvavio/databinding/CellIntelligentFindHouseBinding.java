/*
 * Fills an intelligent-search condition cell with the title and content of one
 * FindHouseConditionBean. A caller inflates or binds the layout, then passes the item through
 * setData or setVariable. That sets dirty bit 0 and requests a rebind. executeBindings later takes
 * and clears the flags under the binding's lock and writes both texts, or clears them when the
 * item is null.
 */
package com.welvavio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.FindHouseConditionBean;

import com.welvavio.R;

/**
 * Binds one FindHouseConditionBean to cell_intelligent_find_house: title and content. The icon
 * imagView is only looked up; the adapter sets its resource.
 */
public class CellIntelligentFindHouseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only imagView is looked up by id, in slot 3. Slots 1 and 2 are the bound texts and slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imagView, 3);
    }

    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView imagView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;

    @Nullable
    private FindHouseConditionBean mData;
    /**
     * Bit 0 marks a new item and bit 1 a full refresh. The constructor replaces the -1 start value
     * with 2.
     */
    private long mDirtyFlags = -1L;

    public CellIntelligentFindHouseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root, title, content and the id-only icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the lookup tag on each bound view. The icon is looked up by id and keeps its tag.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.imagView = (ImageView) bindings[3];
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // The first pass runs even if no item is ever set, leaving both texts cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bits; bit 1 alone makes the next pass rewrite both
            // texts.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the variable id for data.
        if (3 == variableId) {
            setData((FindHouseConditionBean) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable FindHouseConditionBean data) {
        // The field is written outside the lock. The pass reads it after its flag snapshot, so it
        // binds the last item set.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of id 3 are told of the change before the views are updated.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public FindHouseConditionBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observed fields, so this never has a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock that setData uses means a concurrent set marks bit 0
            // again and schedules another pass.
            mDirtyFlags = 0;
        }
        FindHouseConditionBean data = this.mData;
        String dataTitle = null;
        String dataContent = null;
        // 0x3 matches a new item or a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataTitle = data.getTitle();
                dataContent = data.getContent();
            }
            TextViewBindingAdapter.setText(this.title, dataTitle);
            TextViewBindingAdapter.setText(this.content, dataContent);
        }
    }

    @NonNull
    public static CellIntelligentFindHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellIntelligentFindHouseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from the root's tag.
        return DataBindingUtil.<CellIntelligentFindHouseBinding>inflate(inflater, R.layout.cell_intelligent_find_house, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellIntelligentFindHouseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellIntelligentFindHouseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of cell_intelligent_find_house carries this tag, so other views throw.
        if (!"layout/cell_intelligent_find_house_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellIntelligentFindHouseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
