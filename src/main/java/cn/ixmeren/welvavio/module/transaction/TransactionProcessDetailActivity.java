/*
 * Shows the detail of one transaction process, found by the id that ARouter injects from the
 * launching Intent. onCreate must inject before it calls initWithData, because the fetch needs
 * that id. The load view covers the body until the data service replies. On success, bindingData
 * binds the ContractDetail to the layout and rebuilds the seller materials, buyer materials and
 * flow list as inflated rows. On failure, the error view's retry shows loading again and fetches
 * again. Each row builder clears its container first, so binding again replaces rows rather than
 * stacking them.
 */
package cn.ixmeren.welvavio.module.transaction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.TransactionProcessDataService;
import cn.ixmeren.welvavio.models.ContractDetail;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;
import com.welvavio.databinding.ActTransactionProcessDetailBinding;

import java.util.List;

@Route(path = "/welvavio/transactionProcessDetail", extras = 1)
public class TransactionProcessDetailActivity extends ToolbarActivity {

    private ActTransactionProcessDetailBinding binding;
    private TransactionProcessDataService dataService;

    @Autowired
    String id;

    private RecyclerView mRecyclerView;

    ULoadView uLoadView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initWithData, which passes id to the data service; without it id
        // would be null.
        ARouter.getInstance().inject(this);

        setToolbarTitle("交易进程详情");
        binding = (ActTransactionProcessDetailBinding) loadUIWithDataBinding(R.layout.act_transaction_process_detail);
        dataService = new TransactionProcessDataService(this);

        uLoadView = new ULoadView(findView(R.id.body));
        uLoadView.showLoading();

        // The number dialed is whatever text the service phone view shows at click time, trimmed,
        // so it follows the bound data.
        uq.id(R.id.servie_phone_btn).clicked(v -> Utils.call(getActivity(), uq.id(R.id.txv_service_phone).text().trim()));

        initWithData();
    }

    /**
     * The retry handler calls this method again, so each failure installs a fresh handler and
     * retries have no limit.
     */
    final void initWithData() {
        dataService.getDetail(id, new DataService.OnDataServiceListener<ContractDetail>() {
            @Override
            public void onSuccess(ContractDetail o) {
                bindingData(o);
                uLoadView.hide();
            }

            @Override
            public void onFailure(String message) {
                uLoadView.showError(message, v -> {
                    uLoadView.showLoading();
                    initWithData();
                });
            }
        });
    }

    /**
     * The custom service and both material lists are dereferenced directly, so they must be
     * non-null. An empty material list hides its whole section rather than showing an empty
     * container.
     */
    final void bindingData(ContractDetail o) {
        binding.setData(o);
        uq.id(R.id.pictrue_layout).gone();
        ((SimpleDraweeView) findView(R.id.header)).setImageURI(HttpUtils.getImageUrl(o.getCustomService().getPicture()));
        if (o.getSellerMaterials().size() == 0) {
            uq.id(R.id.layout_seller_materials).gone();
        } else {
            uq.id(R.id.layout_seller_materials).visible();
            createMaterialCell(uq.id(R.id.seller_material).getLinearLayout(), o.getSellerMaterials(), true);
        }

        if (o.getBuyerMaterials().size() == 0) {
            uq.id(R.id.layout_buyer_materials).gone();
        } else {
            uq.id(R.id.layout_buyer_materials).visible();
            createMaterialCell(uq.id(R.id.buyer_material).getLinearLayout(), o.getBuyerMaterials(), false);
        }

        createFlowsCell(uq.id(R.id.content).getLinearLayout(), o.getFlows());
    }

    /**
     * Rows are added in list order. Collected materials show the arrow and their collection time,
     * and a click opens the material detail route with the bean passed as a serializable extra.
     * Uncollected ones show an unfinished label and only toast on click.
     */
    public void createMaterialCell(LinearLayout linearLayout, List<ContractDetail.MaterialsBean> list, boolean isSeller) {
        linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ContractDetail.MaterialsBean materialsBean = list.get(i);
            View cellView = getLayoutInflater().inflate(R.layout.cell_material_seller_or_buyer, null);

            TextView name = findView(cellView, R.id.name);
            TextView status = findView(cellView, R.id.status);

            name.setText(materialsBean.getName());

            View arrow = (View) findView(cellView, R.id.arrow);
            linearLayout.addView(cellView);

            // Each loop pass declares its own materialsBean, so every row's listener refers to
            // that row's material.
            cellView.setOnClickListener(v -> {
                if (materialsBean.isIsCollected()) {
                    ARouter.getInstance().build("/welvavio/myMaterialDetail")
                            .withSerializable("material", materialsBean)
                            .navigation();
                } else {
                    showToast("材料未收集");
                }
            });

            if (materialsBean.isIsCollected()) {
                arrow.setVisibility(View.VISIBLE);
                status.setText(String.format("(已收齐，%s)", TimeUtils.getTime2(materialsBean.getCollectedTime())));
            } else {
                status.setText("(未完成)");
                arrow.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Each flow row's label starts from the server's stepStatus. A complete last step overrides it
     * with the completed label, and that final label picks the colour and arrow icon.
     */
    private void createFlowsCell(LinearLayout linearLayout, List<ContractDetail.FlowsBean> list) {
        linearLayout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final ContractDetail.FlowsBean flowsBean = list.get(i);
            println(flowsBean);
            View cellView = getLayoutInflater().inflate(R.layout.cell_my_service_details_process, null);
            TextView name = findView(cellView, R.id.name);
            TextView status = findView(cellView, R.id.status);
            ImageView arrow = findView(cellView, R.id.arrow);
            name.setText(flowsBean.getName());
            String stepStatus = flowsBean.getStepStatus();

            // The scan records the index of the last complete step. For example, if steps 0 and 2
            // of three are complete, lastComplete is 2, so the flow counts as finished even though
            // step 1 is not.
            int lastComplete = 0;
            boolean hasMaterialComplete = false;
            List<ContractDetail.FlowsBean.StepsBean> steps = flowsBean.getSteps();
            for (int j = 0; j < steps.size(); j++) {
                if (steps.get(j).isIsComplete()) {
                    hasMaterialComplete = true;
                    lastComplete = j;
                }
            }
            // The flow counts as finished once its last step is complete
            if (hasMaterialComplete && steps.size() > 0 && lastComplete == steps.size() - 1) {
                stepStatus = "已完成";
            }
            // The text is set here and replaced below only when the status is empty.
            status.setText(stepStatus);

            int color = Color.parseColor("#3DA2F2");
            int resArrow = R.mipmap.icon_arrow_blue;
            // An empty status is displayed as waiting, in blue. A status outside the three known
            // labels keeps its own text with the default blue colour and arrow.
            switch (stepStatus) {
                case "":
                case "等待办理":
                    status.setText("等待办理");
                    color = Color.parseColor("#3DA2F2");
                    break;
                case "办理中":
                    color = Color.parseColor("#EC7272");
                    resArrow = R.mipmap.icon_arrow_red;
                    break;
                case "已完成":
                    color = Color.parseColor("#67D47F");
                    resArrow = R.mipmap.icon_arrow_green;
                    break;
            }
            arrow.setImageResource(resArrow);
            status.setTextColor(color);

            // The arrow shows when any step is complete or the status is neither empty nor
            // waiting, so a waiting flow with one complete step still shows it. INVISIBLE rather
            // than GONE keeps row widths aligned.
            if (hasMaterialComplete || (!TextUtils.isEmpty(stepStatus) && !"等待办理".equals(stepStatus))) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.INVISIBLE);
            }
            final boolean finalHasMaterialComplete = hasMaterialComplete;
            final String finalStepStatus = stepStatus;
            cellView.setOnClickListener(v -> {
                if (!finalHasMaterialComplete && (TextUtils.isEmpty(finalStepStatus) || "等待办理".equals(finalStepStatus))) return;
            });
            linearLayout.addView(cellView);
        }

    }
}
