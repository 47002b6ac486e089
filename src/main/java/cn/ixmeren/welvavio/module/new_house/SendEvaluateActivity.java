/*
 * Posts a text review for relateId, with isAnonymous passed along, through EvaluateDataService.
 * Empty text is rejected before any request is sent. On success the server's message is shown, and
 * confirming it returns RESULT_OK to the caller and closes the page.
 */
package cn.ixmeren.welvavio.module.new_house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.EvaluateDataService;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

@Route(path = "/welvavio/evaluateSend")
public class SendEvaluateActivity extends ToolbarActivity {


    @Autowired
    String relateId;

    @Autowired
    String isAnonymous;

    /**
     * Request code of the review list that opens this page.
     */
    static int REQUEST_CODE = 55555;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills relateId and isAnonymous before the submit handler can read them.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_send_evaluate);
        setToolbarTitle("发布评价");
        postComment();
    }

    private void postComment() {
        uq.id(R.id.btn_submit).clicked(v -> {
            // Empty or null content shows an error and sends nothing.
            if (TextUtils.isEmpty(uq.id(R.id.et_content).text())) {
                messageBox.error("请输入您要评价的内容");
                return;
            }
            new EvaluateDataService(this).postComment(relateId, isAnonymous,
                    uq.id(R.id.et_content).text(), new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // RESULT_OK is set only when the user confirms the dialog, so the
                            // caller sees success only after that.
                            messageBox.confirm(s, (di, which) -> {
                                setResult(RESULT_OK);
                                finish();
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            // On failure the page stays open with the typed text intact, so the
                            // user can retry.
                            messageBox.error(msg);
                        }
                    });
        });
    }
}
