/*
 * Binds each AssetsData to a cell_my_assets row, hides the price block when the asset has no
 * usable price, and wires four buttons per row. Rent and sell build a RentHouseDate or SalesData
 * prefilled with the asset's estate, address and matching price, then route to the publish
 * screens. Financing opens the URL cached under "P2P", or shows a toast when none is stored. Agent
 * opens an AgentBottomSheet for the asset's estate on the FragmentManager passed to the
 * constructor.
 */
package cn.ixmeren.welvavio.module.assets.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.AssetsData;
import cn.ixmeren.welvavio.models.RentHouseDate;
import cn.ixmeren.welvavio.models.SalesData;
import cn.ixmeren.welvavio.module.community.AgentBottomSheet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.CellMyAssetsBinding;

import java.util.List;

public class MyAssetsAdapter extends BaseRecycleAdapter<AssetsData> {

    /**
     * Used only to show the agent bottom sheet, so it must belong to the screen that hosts this
     * list.
     */
    private FragmentManager manager;

    public MyAssetsAdapter(Context context, List<AssetsData> data, FragmentManager fm) {
        super(context, data);
        manager = fm;
    }

    @Override protected void bindData(BaseViewHolder holder, AssetsData item, int position) {
        CellMyAssetsBinding binding = (CellMyAssetsBinding) holder.getBinding();
        binding.setData(item);
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.layout_price);
        // && binds tighter than ||, so the block hides when both prices are empty or both are "0".
        // For example, sell "0" with rent "" stays visible: sell is not empty, and rent is not
        // "0".
        if (TextUtils.isEmpty(item.getSellPrice()) && TextUtils.isEmpty(item.getRentPrice()) || "0".equals(item.getSellPrice()) && "0".equals(item.getRentPrice())) {
            rl.setVisibility(View.GONE);
        } else {
            rl.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, so a recycled row always acts on the item bound
        // to it now.
        binding.btnRentHouse.setOnClickListener(v -> {
            RentHouseDate rentHouseData = new RentHouseDate();
            rentHouseData.setResidentialSuburb(item.getEstate());
            rentHouseData.setAddress(item.getAddress());
            rentHouseData.setExpectPrice(item.getRentPrice());
            ARouter.getInstance().build("/welvavio/publishRent").withSerializable("rentData", rentHouseData).navigation();
        });
        binding.btnSellHouse.setOnClickListener(v -> {
            SalesData data = new SalesData();
            data.setResidentialSuburb(item.getEstate());
            data.setAddress(item.getAddress());
            data.setExpectPrice(item.getSellPrice());
            ARouter.getInstance().build("/welvavio/publishSales").withSerializable("salesData", data).navigation();
        });
        binding.btnFinancing.setOnClickListener(v -> {
            // The empty default means a missing key takes the toast branch instead of routing.
            String p2pUrl = KVCache.getString("P2P", "");
            if (TextUtils.isEmpty(p2pUrl)) {
                Utils.showToast(mContext, "该功能即将上线");
            } else {
                ARouter.getInstance().build("/welvavio/p2p").withString("url", p2pUrl).navigation();
            }
        });

        binding.btnAgent.setOnClickListener(v -> {
            AgentBottomSheet sheet = new AgentBottomSheet();
            // Reads the estate from the item set on the binding above, which is the same item this
            // row was bound with.
            sheet.setEstate(binding.getData().getEstate());
            sheet
                    .show(manager, "communityAgent");
        });
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_my_assets;
    }

    @Override protected boolean supportDataBinding() {
        return true;
    }
}
