/*
 * Shared UploadHelper.UploadHandler that shows a modal ProgressDialog during compression and
 * upload and closes it on finish, success or failure. Each start callback replaces loadDialog with
 * a new dialog, and closeProgress and onUploadProgress act on the current one. They therefore rely
 * on a start callback having run first, because loadDialog is null until then. Failures are shown
 * to the user as a short toast.
 */
package cn.ixmeren.welvavio.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONArray;

/**
 * 上传回调公共实现
 */
public class SimpleUploadCallback extends UploadHelper.UploadHandler {

    private ProgressDialog loadDialog;
    private Context context;

    public SimpleUploadCallback(Context context) {
        this.context = context;
    }

    /**
     * 关闭进度条
     */
    private void closeProgress() {
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onCompressStart() {
        loadDialog = new ProgressDialog(context);
        loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadDialog.setMessage("正在压缩图片");
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    @Override
    public void onCompressFinished() {
        closeProgress();
    }

    @Override
    public void onUploadFail(String msg) {
        closeProgress();
        // Any message containing "socket", in any letter case, is replaced by a connection-timeout
        // text; a null or empty message skips this check and is toasted as it is.
        if (!TextUtils.isEmpty(msg)
                && msg.toLowerCase().contains("socket")) {
            msg = "网络连接超时";
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadStart() {
        loadDialog = new ProgressDialog(context);
        loadDialog.setMessage("正在上传图片...");
        loadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadDialog.setMax(100);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    @Override
    public void onUploadProgress(Object unit, int progress) {
        // Progress is on the 0–100 scale set by setMax in onUploadStart.
        loadDialog.setProgress(progress);
    }

    /**
     * Unlike onUploadSuccess2, this does not call the superclass method.
     */
    @Override
    public void onUploadSuccess(JSONArray mimiJSONArray) {
        closeProgress();
    }

    @Override
    public void onUploadSuccess2(JSONArray mimiJSONArray, JSONArray bigJSONArray) {
        super.onUploadSuccess2(mimiJSONArray, bigJSONArray);
        closeProgress();
    }
}
