/*
 * Shows the logged-in user's phone number and avatar, and lets the user preview the avatar,
 * replace it, or open the password screen. Replacing the avatar is a chain of steps. The Cropper
 * hands back a local image path, uploadHeader sends it to the upload host, and the first returned
 * entry goes to modifyHeader. modifyHeader saves it on the account and passes the updated user to
 * LoginHelper.login. headerPath is the state that ties the crop result, the upload and the final
 * local display together, so a failed save can retry the whole upload. Every activity result is
 * forwarded to the cropper, and this screen closes after a successful password change.
 */
package cn.ixmeren.welvavio.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.common.ImagePreviewActivity;
import cn.ixmeren.common.models.ImagePreview;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.SimpleUploadCallback;
import cn.ixmeren.welvavio.common.UploadHelper;
import cn.ixmeren.welvavio.common.cropper.Cropper;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.module.login.LoginHelper;
import cn.ixmeren.welvavio.common.others.HostManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;
import com.ixmeren.ualbum.library.model.UImageBean;

import java.util.ArrayList;

import org.json.JSONArray;

@Route(path = "/welvavio/userInfo", extras = 1)
public class UserInfoActivity extends ToolbarActivity {

    private Cropper cropper;
    /**
     * Request code for the password screen. onActivityResult pairs it with RESULT_OK to close this
     * screen.
     */
    public static final int REQUEST_CODE_MODIFY = 100;
    SimpleDraweeView headerView;
    /**
     * Local path of the last cropped image. The crop listener sets it before uploadHeader reads
     * it.
     */
    String headerPath = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_user_info);
        setToolbarTitle("我的个人信息");

        initWithUI();

        // Must exist before any activity result arrives, because onActivityResult calls it without
        // a check.
        cropper = new Cropper(this);
        cropper.setOnCropListener(imagePath -> {
            headerPath = imagePath;
            uploadHeader();
        });
        uq.id(R.id.btn_header).clicked(v -> {
            cropper.openCropper();
        });

    }

    private void initWithUI() {
        if (user != null) {
            uq.id(R.id.txv_phone).text(user.getCellphone());
            headerView = (SimpleDraweeView) findView(R.id.img_head);
            // The avatar URL is the resource host, then "uploads/", then the stored image name.
            // For example, host "R/" and name "a.jpg" give "R/uploads/a.jpg".
            headerView.setImageURI(HostManager.get().getResource() + "uploads/" + user.getHeadImg());
        }
        // The preview opens a one-item list at index 0, titled with the user's name and using the
        // same URL as the avatar.
        headerView.setOnClickListener(v -> {
            ArrayList<ImagePreview> imagePreviews = new ArrayList<>();
            ImagePreview imagePreview = new ImagePreview();
            imagePreview.setTitle(user.getName());
            String url = HostManager.get().getResource() + "uploads/" + user.getHeadImg();
            imagePreview.setUrl(url);
            imagePreviews.add(imagePreview);
            ImagePreviewActivity.start(this, imagePreviews, 0, false, false);
        });

        // Started for a result, so the RESULT_OK from the password screen reaches
        // onActivityResult.
        uq.id(R.id.layout_modify_password)
                .clicked(v -> ARouter.getInstance().build("/welvavio/modifyPassword")
                        .navigation(getActivity(), REQUEST_CODE_MODIFY));
        // Logs the resource host joined straight to the image name, without the "uploads/"
        // segment.
        println(HostManager.get().getResource() + user.getHeadImg());
    }

    final void uploadHeader() {
        // A new UploadHelper is built on every call, including retries from modifyHeader. The
        // cropped path is used as both the image name and the image path, and marking is turned
        // off.
        UploadHelper uploadHelper = new UploadHelper(this);
        uploadHelper.setUploadUrl(HostManager.get().getUpload());
        uploadHelper.setUploadHandler(new SimpleUploadCallback(this) {
            @Override
            public void onUploadSuccess(JSONArray jsonArray) {
                super.onUploadSuccess(jsonArray);
                // Only the first entry of the returned array is used as the new avatar.
                modifyHeader(jsonArray.optString(0));
            }
        });
        ArrayList<UImageBean> imagesList = new ArrayList<>();
        UImageBean bean = new UImageBean();
        bean.setName(headerPath);
        bean.setPath(headerPath);
        imagesList.add(bean);
        uploadHelper.setAutoMark(false);
        uploadHelper.setHasMark(false);
        uploadHelper.upload(imagesList);
    }

    private void modifyHeader(String url) {
        UserAccountDataService dataService = new UserAccountDataService(this);
        dataService.modifyUserHeader(url, new DataService.OnDataServiceListener<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("更新成功");
                // The view shows the local cropped file, not a reload from the server. The user's
                // head image takes the value returned by the save, not the uploaded entry.
                headerView.setImageURI("file://" + headerPath);
                user.setHeadImg(data);
                // The changed user object is passed to LoginHelper.login, the same helper the
                // login flow uses.
                LoginHelper.login(getActivity(), user);
            }

            @Override
            public void onFailure(String error) {
                // Confirming reruns the upload from headerPath, not just the save step.
                messageBox.confirm(String.format("%s，点击确定按钮重试", error), (dialog, which) -> uploadHeader());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful password change the user is logged out, so close this screen
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_MODIFY == requestCode)
            finish();
        // Forwarded whatever the request code is, so the cropper still receives the result even
        // after finish() above.
        cropper.onActivityResult(requestCode, resultCode, data);
    }
}
