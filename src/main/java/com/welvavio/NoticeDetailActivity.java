/*
 * Shows one notice passed in the launching intent under "notice", filling the title and content
 * views from it when the page is created. initWithData is a separate network path: it shows the
 * loading layout, hides the scroll layout, and requests a news item by mID with the user's access
 * token. A successful response is only logged, and a failure shows the error layout, whose click
 * repeats the same request.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.models.Notice;
import com.welvavio.view.ReboundScrollView;

import org.json.JSONException;

public class NoticeDetailActivity extends BaseActivity {
    private TextView tvTitle, tvContent, tvAddtime;
    private int mID;
    private ReboundScrollView mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        super.initWithCommonTitle("通知详情", ButtonType.None,
                ButtonType.None);
        Bundle bundle = getIntent().getExtras();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvAddtime = (TextView) findViewById(R.id.tvAddTime);

        // The intent must carry a Notice as a Serializable extra under "notice"; missing extras or
        // a missing entry makes the following calls throw.
        Notice notic = (Notice) bundle.getSerializable("notice");
        tvTitle.setText(notic.getTitle());
        tvContent.setText(notic.getContent());
        mLayout = (ReboundScrollView) findViewById(R.id.layout);

    }

    protected void initWithData() {
        this.initWithLayout(ViewLayout.Loading, null);
        mLayout.setVisibility(View.GONE);
        // The URL is serverUrl followed by "api/News/" and mID, so mID 12 gives serverUrl +
        // "api/News/12".
        StringBuffer strURL = new StringBuffer(
                String.valueOf(AsyncHttpManager.serverUrl));
        strURL.append("api/News/").append(mID);
        try {
            httpClient.get(strURL.toString(), user.getString("accessToken"), null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String result) {
                    NSLog(result);
                    NSLog("success");

                }

                @Override
                public void onFailure(Throwable error, String result) {
                    NSLog("failuer");
                    // The retry listener reruns initWithData from the start, which resets the
                    // loading layout and hides the scroll layout again.
                    initWithLayout(ViewLayout.Error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initWithData();
                        }
                    });
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press finishes the page, and every key, back included,
        // is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();// 关闭
        }
        return false;
    }
}
