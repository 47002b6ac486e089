/*
 * Shows the user's dedicated agent, lets them bind one by phone number and unbind the current one.
 * onCreate builds the views and AgentDataService in initWithUI, then initWithData fetches the
 * agent info, so initWithUI has to run first. A successful bind or load stores the returned
 * BingAgent in the data binding, sets the photo and shows the unbind menu. Unbinding asks for
 * confirmation, calls unbindAgent and reloads with initWithData once the success message is
 * acknowledged. isBinding, binding, dataService and uLoadView are shared by these callbacks.
 */
package cn.ixmeren.welvavio.module.agent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.CheckUtil;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.AgentDataService;
import cn.ixmeren.welvavio.models.BingAgent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;
import com.welvavio.databinding.ActivityMyAgentBinding;

import org.json.JSONException;
import org.json.JSONObject;

@Route(extras = 1, path = "/welvavio/myAgent")
public class MyAgentActivity extends ToolbarActivity implements View.OnClickListener {

    private static int REQUEST_CODE = 200;
    ActivityMyAgentBinding binding;
    boolean isBinding = false;

    private AgentDataService dataService;
    ULoadView uLoadView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through the base class's data-binding helper, and the result is
        // cast to this screen's generated binding type.
        binding = (ActivityMyAgentBinding) loadUIWithDataBinding(R.layout.activity_my_agent);

        setToolbarTitle("专属经纪人");
        // The unbind menu stays hidden until a load or bind confirms that an agent is actually
        // bound.
        hideActionMenuView();
        initWithUI();
        initWithData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unbind_my_agent, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.unbind_my_agent == item.getItemId()) {
            // Unbinding runs only when the user accepts the confirmation dialog; dismissing it
            // does nothing.
            messageBox.confirm("确定解除绑定？", (dialogInterface, i) -> {
                unbind();
            });
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化UI控件
     */
    private void initWithUI() {
        dataService = new AgentDataService(this);

        uq.id(R.id.btn_binding).clicked(this);
        uLoadView = new ULoadView(uq.id(R.id.layout_Agent_info).getRelativeLayout());
        uLoadView.showLoading();

        // The phone number is read from the binding's current model when the button is clicked, so
        // it follows whichever agent was loaded or bound most recently.
        uq.id(R.id.btn_call).clicked(view -> Utils.call(this, binding.getData().getAgent().getPhone()));

    }

    private void bindingAgent() {
        try {
            JSONObject obj = new JSONObject();
            // The request body carries a single "Phone" field with the trimmed text from the
            // input, which onClick has already checked.
            obj.put("Phone", uq.id(R.id.edt_phone_number).text().trim());
            dataService.bindingAgent(obj, new DataService.OnDataServiceListener<BingAgent>() {


                @Override
                public void onSuccess(BingAgent model) {
                    isBinding = true;
                    refreshToolbar();
                    binding.setData(model);
                    binding.imgAgentPhoto.setImageURI(HttpUtils.getImageUrl(model.getAgent().getPicture()));
                    showActionMenuView();
                    showToast("绑定成功！");
                }

                @Override
                public void onFailure(String message) {
                    // On failure the load view shows the server message with a button that reloads
                    // the agent info instead of retrying the bind.
                    uLoadView.showError(message, "返回查找", view -> {
                        initWithData();
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    final void initWithData() {
        dataService.getMyAgentInfo(new DataService.OnDataServiceListener<BingAgent>() {

            @Override
            public void onSuccess(BingAgent model) {
                // The server's bound flag decides whether the agent section, photo and unbind menu
                // are shown.
                isBinding = model.isIsBinding();
                refreshToolbar();
                binding.setData(model);

                if (isBinding) {
                    showActionMenuView();
                    // The photo is set only in the bound branch, where the model is expected to
                    // carry an agent.
                    binding.imgAgentPhoto.setImageURI(HttpUtils.getImageUrl(model.getAgent().getPicture()));
                } else {
                    hideActionMenuView();
                }

                // The loading overlay is removed only on success; on failure it is replaced by the
                // error view.
                uLoadView.hide();
            }

            @Override
            public void onFailure(String message) {
                // The error view's retry button calls initWithData again, repeating the same
                // fetch.
                uLoadView.showError(message, view -> initWithData());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding:
                Utils.closeInputMethod(this);
                // The input is checked in order: empty text first, then the mobile-number format,
                // and only text that passes both reaches bindingAgent.
                if (TextUtils.isEmpty(uq.id(R.id.edt_phone_number).text().trim())) {
                    messageBox.warning("经纪人号码不能为空");
                } else if (!CheckUtil.isMobileNO(uq.id(R.id.edt_phone_number).text().trim())) {
                    messageBox.warning("请输入正确的电话号码");
                } else {
                    bindingAgent();
                }

                break;
        }
    }


    private void unbind() {
        dataService.unbindAgent(new DataService.OnDataServiceListener<String>() {

            /**
             * 回调成功的方法
             *
             * @param model 返回实体
             */
            @Override
            public void onSuccess(String model) {
                // The server's success text is shown, and the agent info is reloaded only when the
                // dialog button is pressed, which refreshes the bound flag and the menu.
                messageBox.success(model, (dialogInterface, i) -> {
                    initWithData();
                });

            }

            /**
             * 回调错误的方法
             *
             * @param message 返回错误信息
             */
            @Override
            public void onFailure(String message) {
                // No reload on failure, so the screen keeps showing the agent that is still bound.
                messageBox.error(message);
            }
        });
    }
}
