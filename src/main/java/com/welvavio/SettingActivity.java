/*
 * Shows the logged-in user's name, phone and avatar, and lets the user replace the avatar. Two
 * buttons open a shared edit screen, one for the password and one for the name. onResume chooses
 * between a not-logged-in layout and the content, and setView binds the user fields and loads any
 * saved avatar file named after the phone number. Tapping the avatar opens a bottom popup: both
 * album and camera lead to the system crop action. Its 140x140 result comes back as request 3, is
 * shown, written as a JPEG to external storage and uploaded. The server path returned by the
 * upload is then posted to a second endpoint, and the user record's picture is set to the local
 * file name.
 */
package com.welvavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welvavio.common.AsyncHttpManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    /**
     * 拍照的头像文件名
     */
    private String fileName;

    private LinearLayout contentLayout;
    private EditText txt_phone;
    private TextView txt_name;
    private Button btnChangePwd, btnChangeName;
    /**
     * Request codes for onActivityResult. NONE is compared with resultCode instead, where 0 is the
     * value of RESULT_CANCELED.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initWithCommonTitle("设置", ButtonType.None, ButtonType.None);
        initView();

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * One edit screen serves both changes; the "which" extra, "password" or "name" from the two
     * buttons, tells it which one.
     */
    public void revise(String strWhich) {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this,
                SettingEditPasswordActivity.class);

        intent.putExtra("which", strWhich);

        startActivity(intent);
    }

    /**
     * The last cropped bitmap, kept after it is shown, saved and uploaded.
     */
    private Bitmap photo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result (code 0) is ignored for every request code.
        if (resultCode == NONE)
            return;
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // The camera was given EXTRA_OUTPUT, so it writes temp.jpg and may return no intent.
            // Only in that case is temp.jpg sent to crop; if an intent does come back, nothing is
            // cropped here.
            if (data == null) {
                try {
                    user.getString("phone");
                    // 设置文件保存路径这里放在跟目录下
                    File picture = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                    startPhotoZoom(Uri.fromFile(picture));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == PHOTOZOOM) {

            // An album pick returns the chosen image's URI in the intent, and that URI goes
            // straight to the crop step.
            startPhotoZoom(data.getData());
        }
        if (requestCode == PHOTORESOULT) {

            // The crop was asked for return-data, so the small bitmap arrives as the "data"
            // parcelable. With no extras, nothing is shown, saved or uploaded.
            Bundle extras = data.getExtras();
            if (extras != null) {
                photo = (Bitmap) extras.getParcelable("data");
                iv_my.setImageBitmap(photo);

                FileOutputStream fos = null;
                try {
                    String phone = user.getString("phone");

                    // The local copy's path is the external storage root plus the phone number.
                    // For example, a phone value of 123 gives <root>/123.jpg, the same path
                    // setView checks on later visits.
                    fileName = Environment.getExternalStorageDirectory() + "/" + phone + ".jpg";
                    fos = new FileOutputStream(fileName);
                    // Written to disk as JPEG at quality 100; the upload below uses a separate PNG
                    // encoding of the same bitmap.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // Must run after fileName is assigned above, since the upload's part file name
                    // is cut from it.
                    savePictrue(photo);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is flushed and closed even when reading the phone fails, and only
                    // if it was opened.
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void savePictrue(Bitmap myphoto) throws FileNotFoundException {
        // The bitmap is encoded in memory so the bytes can be handed to RequestParams as a stream
        // without writing another file.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        myphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());

        RequestParams params = new RequestParams();
        // The part is named "userFace", and its file name is the text after the last slash, so
        // <root>/123.jpg gives 123.jpg.
        params.put("userFace", is, fileName.substring(fileName.lastIndexOf("/") + 1));
        // Posted to the full URL built from AsyncHttpManager.serverUrl, while the other requests
        // here use relative paths.
        httpClient.post(AsyncHttpManager.serverUrl + "api/FileUpload", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            JSONArray jsonArray = jsonObject
                                    .getJSONArray("data");
                            // The first element of the reply's "data" array is taken as the stored
                            // path. An empty array skips the second request.
                            if (jsonArray.length() > 0) {
                                String string = jsonArray.get(0).toString();
                                SettingActivity.this.updateImagePath(string);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        System.out.println("头像上传成功---->" + content);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        System.out.println("头像上传失败---->" + error.getMessage() + content);
                    }
                });
    }

    private void updateImagePath(String path) {
        try {
            // A blank or whitespace-only path sends nothing.
            if (!"".equals(path.trim())) {
                JSONObject obj = new JSONObject();
                obj.put("Picture", path);
                // Sent with the stored access token; the Picture field carries the server path
                // from the upload.
                httpClient.post("api/ChangePicture", user.getString("accessToken"), obj, new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        if (statusCode == 200) {
                            try {
                                // On 200 the in-memory user record is given the local file path,
                                // not the server path.
                                user.put("picture", fileName);
                                System.out.println("changPicture---->" + user);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            System.out.println("  ChangePicture ==>  " + content);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Toast.makeText(SettingActivity.this, "网络出现异常", Toast.LENGTH_SHORT).show();
                        System.out.println("访问失败------>" + error.getMessage() + content);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化View
     **/
    private void initView() {
        txt_phone = (EditText) findViewById(R.id.txt_phone);
        txt_name = (TextView) findViewById(R.id.txt_fullname);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        btnChangePwd = (Button) findViewById(R.id.btn_change_pwd);
        btnChangeName = (Button) findViewById(R.id.btn_change_name);
        btnChangePwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                revise("password");
            }
        });
        btnChangeName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                revise("name");
            }
        });
    }

    private ImageView iv_my = null;

    private void setView() {
        // Any exception, including a missing key in user, is caught and printed, and the later
        // steps in this block are skipped.
        try {
            String userName = user.getString("name");
            String phone = user.getString("phone");
            user.getString("picture");
            txt_name.setText(userName);
            txt_phone.setText(phone);

            // iv_my is first assigned here, so the crop-result handler and the popup anchor rely
            // on setView having run from onResume.
            iv_my = (ImageView) findViewById(R.id.iv_my);
            iv_my.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(v);
                }
            });
            // Same path scheme as in onActivityResult, so a previously cropped avatar reappears on
            // later visits.
            String fileName = Environment.getExternalStorageDirectory() + "/" + phone + ".jpg";
            File file = new File(fileName);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                iv_my.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With no user, the content is hidden and the no-login layout is shown. setView is skipped
        // because it reads fields from user.
        if (user == null) {
            contentLayout.setVisibility(View.GONE);
            initWithLayout(BaseActivity.ViewLayout.NoLogin, null);
        } else {
            initWithLayout(BaseActivity.ViewLayout.All_Close, null);
            contentLayout.setVisibility(View.VISIBLE);
            setView();
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Crop settings: a 1:1 aspect, a 140x140 output, and the bitmap returned inside the result
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 140);
        intent.putExtra("outputY", 140);
        intent.putExtra("return-data", true);
        // 3 equals PHOTORESOULT, so the cropped bitmap is handled by that branch of
        // onActivityResult.
        startActivityForResult(intent, 3);
    }


    private void showPopupWindow(View view) {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_selectphoto, null);
        // The last argument makes the popup focusable, so it receives input while open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        Button btnAlbum = (Button) contentView.findViewById(R.id.btnAlbum);
        Button btnCamera = (Button) contentView.findViewById(R.id.btnCamera);
        Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The picked image comes back as PHOTOZOOM, whose handler passes its URI on to
                // crop.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photoPickerIntent, PHOTOZOOM);
            }
        });
        // 拍照
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The camera stores the full photo at the EXTRA_OUTPUT file, and the PHOTOHRAPH
                // handler crops that file.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(intent, PHOTOHRAPH);
            }
        });
        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Restores full window opacity however the popup closes, undoing the dimming applied
        // below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // A transparent background drawable is set on the popup.
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 40% opacity while the popup is showing.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // 在底部显示
        popupWindow.showAtLocation(iv_my, Gravity.BOTTOM, 0, 0);

    }
}
