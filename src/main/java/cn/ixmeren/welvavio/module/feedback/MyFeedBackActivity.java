/*
 * Collects free-text feedback, optional pictures and a device summary, and posts them as one JSON
 * object through FeedbackDataService. The submit button picks the path: with pictures, uploadImg
 * sends them through UploadHelper first and hands the returned array to submit; without pictures,
 * submit runs at once with null. The shared PicturePicker must receive this activity's save,
 * restore, result and destroy callbacks so that the chosen pictures survive recreation and picker
 * results arrive. A successful post shows the returned message and closes the screen.
 */
package cn.ixmeren.welvavio.module.feedback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.PicturePicker;
import cn.ixmeren.welvavio.common.SimpleUploadCallback;
import cn.ixmeren.welvavio.common.UploadHelper;
import cn.ixmeren.welvavio.data_service.FeedbackDataService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Warn:描述-反馈界面
 */
@Route(path = "/welvavio/feedBack")
public class MyFeedBackActivity extends ToolbarActivity {
    private PicturePicker picturePicker;
    private FeedbackDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadUI(R.layout.act_my_feedback);
        setToolbarTitle("用户反馈");
        // The picker is created and then restored from the saved bundle, so pictures picked before
        // a configuration change are still there when the button is pressed.
        picturePicker = PicturePicker.newInstance(this);
        picturePicker.onRestoreInstanceState(savedInstanceState);

        dataService = new FeedbackDataService(this);

        uq.id(R.id.btn_submit).clicked(v -> {
            if (picturePicker.hasPicture()) {
                uploadImg();
            } else {
                submit(null);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        picturePicker.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can collect the images returned by the camera or gallery screens
        // it launched.
        picturePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picturePicker.destroy();
    }


    /**
     * Receives the uploaded picture array, or null when there were no pictures. Null becomes an
     * empty array, so RemarkPic is always present in the request. The remark check runs here,
     * which on the picture path is after the upload has finished.
     */
    private void submit(JSONArray array) {
        if (array == null) {
            array = new JSONArray();
        }

        String remark = uq.id(R.id.edt_feedback).text().trim();

        if (TextUtils.isEmpty(remark)) {
            // An empty or whitespace-only remark stops the send and shows an error; nothing is
            // posted.
            messageBox.error("请输入反馈信息");
            return;
        }

        try {
            JSONObject sendData = new JSONObject();
            sendData.put("Remark", remark);
            sendData.put("RemarkPic", array);
            sendData.put("DeviceInfo", getDeviceInfo());
            dataService.submitData(sendData, new DataService.OnDataServiceListener<String>() {
                @Override
                public void onSuccess(String data) {
                    showToast(data);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    messageBox.error(msg);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one "KEY: value" line per property, each ending in the platform line separator,
     * including the last. For example, the resolution line reads like "ScreenResolution:1080x1920"
     * and the version line like "AppVersion:" followed by the version name; these two have no
     * space after the colon.
     */
    private String getDeviceInfo() {
        String info = "";
        info += "MODEL: " + android.os.Build.MODEL + System.getProperty("line.separator");
        info += "SDK: " + android.os.Build.VERSION.SDK + System.getProperty("line.separator");
        info += "VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE + System.getProperty("line.separator");
        info += "DISPLAY: " + android.os.Build.DISPLAY + System.getProperty("line.separator");
        info += "BRAND: " + android.os.Build.BRAND + System.getProperty("line.separator");
        info += "ScreenResolution:" + Utils.getScreenWidth(getApplicationContext()) + "x" + Utils.getScreenHeight(getApplicationContext()) + System.getProperty("line.separator");
        info += "AppVersion:" + Utils.getVersionName(this) + System.getProperty("line.separator");
        return info;
    }

    private void uploadImg() {
        UploadHelper helper = new UploadHelper(this);
        helper.setUploadHandler(new SimpleUploadCallback(this) {
            @Override
            public void onUploadSuccess(JSONArray array) {
                super.onUploadSuccess(array);
                // Called only after every picture has uploaded; the returned array becomes
                // RemarkPic in the request.
                MyFeedBackActivity.this.submit(array);
            }

            @Override
            public void onUploadFail(String msg) {
                super.onUploadFail(msg);
                MyFeedBackActivity.this.messageBox.error(msg);
            }
        });
        helper.upload(picturePicker.getPictures());
    }


}
