/*
 * Shows one message's details, fetched by the ID passed in through routing. onCreate binds the
 * layout, injects ID, then shows a loading view over the scroll view and requests the detail. On
 * success the result is set on the data binding and the loading view is hidden. On failure an
 * error view offers a retry that repeats the request.
 */
package cn.ixmeren.welvavio.module.message;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.MessageDataService;
import cn.ixmeren.welvavio.models.MessageDetailData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.ActMyMessageDetailBinding;

@Route(path = "/welvavio/messageDetail")
public class MyMessageDetailActivity extends ToolbarActivity {

    @Autowired
    String ID;

    ILoadVew loadVew;
    ActMyMessageDetailBinding binding;

    private MessageDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = loadUIWithDataBinding(R.layout.act_my_message_detail);
        setToolbarTitle("消息详情");

        // Must come before initWithData, because getMessageDetail reads ID, which is only set by
        // this injection.
        ARouter.getInstance().inject(this);

        dataService = new MessageDataService(this);
        loadVew = new ULoadView(uq.id(R.id.scrollView).getScrollView());
        loadVew.showLoading();
        initWithData();
    }

    void initWithData() {
        dataService.getMessageDetail(ID, new DataService.OnDataServiceListener<MessageDetailData>() {
            @Override
            public void onSuccess(MessageDetailData data) {
                binding.setData(data);
                loadVew.hide();
            }

            @Override
            public void onFailure(String errMsg) {
                // Retry restores the loading view and requests the same ID again.
                loadVew.showError(errMsg, v -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }
}
