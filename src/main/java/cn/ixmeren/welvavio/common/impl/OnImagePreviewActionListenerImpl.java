/*
 * Shows a loading dialog while Glide fetches a preview image by URL for the share action, and
 * closes that dialog whether the fetch fails or succeeds. The request listener handles the failure
 * branch by closing the dialog and showing a toast, while the SimpleTarget handles success. Both
 * paths close the same dialog, which is created and shown before the load starts. The download
 * action does nothing.
 */
package cn.ixmeren.welvavio.common.impl;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.listener.OnImagePreviewActionListener;
import cn.ixmeren.common.models.ImagePreview;
import cn.ixmeren.common.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

public class OnImagePreviewActionListenerImpl implements OnImagePreviewActionListener {

    public Activity activity;

    public OnImagePreviewActionListenerImpl(Activity activity) {
        this.activity = activity;
    }

    public OnImagePreviewActionListenerImpl() {
    }

    @Override
    public void onDownloadClick(Context context, int position, ImagePreview preview) {
    }

    @Override
    public void onShareClick(final Context context, int position, ImagePreview preview) {
        // The dialog is shown before the request starts so it stays visible for the whole load;
        // both callbacks capture it, which is why it is final.
        final Dialog dialog = simpleLoading("请稍后...",  context);
        dialog.show();
        Glide.with(context)
                .load(preview.getUrl())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Utils.closeDialog(dialog);
                        Utils.showToast(context, "加载房源图片失败，无法分享");
                        // Returning false leaves failure handling to Glide's normal path, so the
                        // target is still told the load failed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide hand the resource on to the target below,
                        // where the dialog is closed.
                        return false;
                    }
                })
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        Utils.closeDialog(dialog);

                    }
                });
    }

    /**
     * Builds the ProgressDialog but does not show it; the caller decides when to call show().
     */
    public Dialog simpleLoading(String message, Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        return progressDialog;
    }
}
