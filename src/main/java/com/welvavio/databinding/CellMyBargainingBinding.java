/*
 * Binds one BargainingData item to a cell_my_bargaining row. setData stores the item and raises a
 * dirty bit, and executeBindings turns nine string getters into six texts, four of them built by
 * joining string resources with data values. Those resources are fetched from each target view's
 * Resources on every rebind, so the labels follow the current configuration. The flags follow the
 * same locked protocol as the other cell bindings, and bg and imgHead are exposed for callers but
 * receive no data here.
 */
package com.welvavio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvavio.R;

public class CellMyBargainingBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only bg and imgHead are id-only views, in slots 7 and 8. Slots 0 to 6 hold the root and
        // the six bound text views: content is slot 3 and price is slot 5.
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.img_head, 8);
    }

    @NonNull
    public final android.widget.RelativeLayout bg;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imgHead;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView price;
    @Nullable
    private cn.ixmeren.welvavio.models.BargainingData mData;
    // 0x1: data changed, 0x2: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CellMyBargainingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots, and each cast below depends on the layout putting that view type at that
        // index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bg = (android.widget.RelativeLayout) bindings[7];
        this.content = (android.widget.TextView) bindings[3];
        this.content.setTag(null);
        this.imgHead = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.price = (android.widget.TextView) bindings[5];
        this.price.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which fills all six texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 3 is accepted and routed to setData; any other id returns false.
        if (3 == variableId) {
            setData((cn.ixmeren.welvavio.models.BargainingData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable cn.ixmeren.welvavio.models.BargainingData Data) {
        // The reference is stored before the dirty bit is raised, so a rebind that sees 0x1 reads
        // this item.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public cn.ixmeren.welvavio.models.BargainingData getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together keeps a bit raised during this run for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRoom = null;
        cn.ixmeren.welvavio.models.BargainingData data = mData;
        java.lang.String dataBibCount = null;
        java.lang.String dataTitle = null;
        java.lang.String dataBibTime = null;
        java.lang.String dataSize = null;
        java.lang.String dataTotalPrice = null;
        java.lang.String dataLastBibPrice = null;
        java.lang.String dataRoomGetResourcesGetStringUnitRoomDataOrientations = null;
        java.lang.String contentGetResourcesGetStringBargainingSellPriceTipDataTotalPrice = null;
        java.lang.String dataHall = null;
        java.lang.String dataOrientations = null;
        java.lang.String dataRoomGetResourcesGetStringUnitRoom = null;
        java.lang.String priceGetResourcesGetStringBargainingLastPriceDataLastBibPrice = null;
        java.lang.String mboundView4GetResourcesGetStringBargainingTimeTipDataBibCount = null;

        // Each joined string puts a label first and a value after it. mboundView4 gets
        // bargaining_time_tip then bibCount, content gets bargaining_sell_price_tip then
        // totalPrice, and price gets bargaining_last_price then lastBibPrice.
        if ((dirtyFlags & 0x3L) != 0) {

            // The getters run only for a non-null item, but the concatenations after this block
            // run in every case.
            if (data != null) {
                // read data.bibCount
                dataBibCount = data.getBibCount();
                // read data.bibTime
                dataBibTime = data.getBibTime();
                // read data.title
                dataTitle = data.getTitle();
                // read data.size
                dataSize = data.getSize();
                // read data.room
                dataRoom = data.getRoom();
                // read data.hall
                dataHall = data.getHall();
                // read data.totalPrice
                dataTotalPrice = data.getTotalPrice();
                // read data.orientations
                dataOrientations = data.getOrientations();
                // read data.lastBibPrice
                dataLastBibPrice = data.getLastBibPrice();
            }

            // read (@string/bargaining_time_tip) + (data.bibCount)
            mboundView4GetResourcesGetStringBargainingTimeTipDataBibCount = (mboundView4.getResources().getString(R.string.bargaining_time_tip)) + (dataBibCount);
            // read (data.room) + (@string/unit_room)
            dataRoomGetResourcesGetStringUnitRoom = (dataRoom) + (mboundView2.getResources().getString(R.string.unit_room));
            // read (content.getResources().getString(R.string.bargaining_sell_price_tip)) + (data.totalPrice)
            contentGetResourcesGetStringBargainingSellPriceTipDataTotalPrice = (content.getResources().getString(R.string.bargaining_sell_price_tip)) + (dataTotalPrice);
            // read (price.getResources().getString(R.string.bargaining_last_price)) + (data.lastBibPrice)
            priceGetResourcesGetStringBargainingLastPriceDataLastBibPrice = (price.getResources().getString(R.string.bargaining_last_price)) + (dataLastBibPrice);
            // read (((((((((data.room) + (@string/unit_room)) + (data.hall)) + (@string/unit_hall)) + (@string/slash)) + (data.size)) + (@string/unit_size)) + (@string/slash)) + (data.orientations)
            dataRoomGetResourcesGetStringUnitRoomDataOrientations = ((((((((dataRoomGetResourcesGetStringUnitRoom) + (dataHall)) + (mboundView2.getResources().getString(R.string.unit_hall))) + (mboundView2.getResources().getString(R.string.slash))) + (dataSize)) + (mboundView2.getResources().getString(R.string.unit_size))) + (mboundView2.getResources().getString(R.string.slash))) + (dataOrientations));
        }
        // Same mask as the block above, so the strings computed there are always the ones applied.
        if ((dirtyFlags & 0x3L) != 0) {

            // content shows the seller-price label followed by the total price, in one string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentGetResourcesGetStringBargainingSellPriceTipDataTotalPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            // For room "3", hall "2", size "89" and orientations "S", the text is "3", the
            // unit_room string, "2", the unit_hall string, the slash string, "89", the unit_size
            // string, the slash string, then "S", with no spaces inserted between them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataRoomGetResourcesGetStringUnitRoomDataOrientations);
            // mboundView4 shows the time-tip label followed by bibCount, while mboundView6 on the
            // next line shows bibTime unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4GetResourcesGetStringBargainingTimeTipDataBibCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataBibTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, priceGetResourcesGetStringBargainingLastPriceDataLastBibPrice);
        }
    }

    @NonNull
    public static CellMyBargainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyBargainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CellMyBargainingBinding>inflate(inflater, R.layout.cell_my_bargaining, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CellMyBargainingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyBargainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.cell_my_bargaining, null, false), bindingComponent);
    }

    @NonNull
    public static CellMyBargainingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellMyBargainingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view fails with a
        // RuntimeException that reports the tag found.
        if (!"layout/cell_my_bargaining_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellMyBargainingBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
