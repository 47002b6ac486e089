/*
 * Shows the signed-in user's profile page and sends each menu row to its own screen. onStart
 * refreshes the user through BaseActivity.setUser and then fills in the name and avatar. The
 * avatar is cached on external storage as "<phone>.jpg"; when that file is missing it is
 * downloaded, saved there and shown. Logging out, after a confirmation, clears the shared cache
 * and nulls user, so the avatar and name rows then lead to LoginActivity.
 */
package com.welvavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixmeren.welvavio.common.view.CircleImageView;
import cn.ixmeren.welvavio.module.setting.AboutActivity;
import com.welvavio.common.DownImage;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.json.JSONException;

public class UsersActivity extends BaseActivity implements View.OnClickListener {
	private CircleImageView avtImage;
	private TextView txtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_users);
		initWithUI();
	}

	protected void initWithUI() {
		avtImage = (CircleImageView) findViewById(R.id.img_avt);
		txtName = (TextView) findViewById(R.id.btn_Image);

		findViewById(R.id.rlayout_wddk).setOnClickListener(this); // 我的贷款
		findViewById(R.id.rlayout_wdwt).setOnClickListener(this); // 我的物业
		findViewById(R.id.rlayout_collect).setOnClickListener(this); // 我的关注
		findViewById(R.id.rlayout_notice).setOnClickListener(this); // 消息中心
		findViewById(R.id.rlayout_config).setOnClickListener(this); // 消息设置
		findViewById(R.id.rlayout_about).setOnClickListener(this); // 关于系统
		findViewById(R.id.rlayout_exit).setOnClickListener(this); // 退出登录
		findViewById(R.id.rlayout_wdxq).setOnClickListener(this); // 我的需求
		avtImage.setOnClickListener(this);
		txtName.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start so the page picks up a login or logout made in another screen before
		// the avatar is loaded.
		super.setUser();
		setUserImg();
	}

	// 填充用户数据
	private void setUserImg() {
		if (user != null) {
			try {
				txtName.setText(user.getString("name"));
				String pathString = user.getString("picture");
				String phone = user.getString("phone");
				// The phone number is the cache key, so a picture changed on the server is not
				// fetched again while the old file exists.
				final String fileName = Environment
						.getExternalStorageDirectory()
						+ "/"
						+ phone + ".jpg";
				File file = new File(fileName);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(fileName);
					avtImage.setImageBitmap(bitmap);
				} else {
					createUserImg(pathString, fileName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 下载获得的用户照片
	private void createUserImg(String path, final String fileName) {
		try {
			URL imgUrl = new URL(com.welvavio.common.Const.COMMENT_IMG_URL + path);
			DownImage.onLoadImage(imgUrl, new DownImage.OnLoadImageListener() {
				@Override
				public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
					// A null bitmap means the download produced nothing; no file is written, so
					// the next start tries again.
					if (bitmap != null) {
						try {
							FileOutputStream out = new FileOutputStream(
									fileName);
							try {
								// Written at JPEG quality 100 and closed in the finally block even
								// when compress fails; the image is shown only after the file is
								// saved.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										out);
							} finally {
								out.close();
							}
							avtImage.setImageBitmap(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rlayout_wdwt: // 我的物业
			intent = new Intent(this, MyOwnerActivity.class);
			break;
		case R.id.rlayout_wddk: // 我的贷款
			intent = new Intent(this, MyFinanBookingActivity.class);
			break;
		case R.id.rlayout_wdxq: // 我的需求
			intent = new Intent(this, DemandListActivity.class);
			break;
		case R.id.rlayout_collect: // 我的关注
			intent = new Intent(this, MyCollectActivity.class);
			break;
		case R.id.rlayout_notice: // 消息中心
			intent = new Intent(this, NoticeActivity.class);
			break;
		case R.id.rlayout_config: // 消息设置
			intent = new Intent(this, SettingActivity.class);
			break;
		case R.id.rlayout_about: // 关于系统
			intent = new Intent(this, AboutActivity.class);
			break;
		case R.id.rlayout_exit: // 退出登录
			quitLogin();
			break;
		// The avatar and the name act as a login entry only when signed out; when signed in the
		// tap does nothing.
		case R.id.img_avt:
			if (user == null) {
				intent = new Intent(this, LoginActivity.class);
			}
			break;
		case R.id.btn_Image:
			if (user == null) {
				intent = new Intent(this, LoginActivity.class);
			}
			break;
		}

		// Logout and signed-in avatar taps leave intent null, so no activity is started.
		if (intent != null) {
			startActivity(intent);
		}
	}

	// 退出登录
	private void quitLogin() {
		if (user != null) {
			messageBox.Confirm("确定要退出登录吗？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					txtName.setText("请登录");
					avtImage.setImageDrawable(getResources().getDrawable(
							R.drawable.user_pic));
					// The cache is cleared before user is set to null. The cached avatar file is
					// left on storage and reused at the next login with the same phone.
					cache.removeAll();
					user = null;
					Toast.makeText(getApplicationContext(), "退出成功！",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Returns true only when a user is loaded; otherwise it calls isLogin(this) and still returns
	 * false to the caller.
	 */
	public boolean isLoginNow() {
		boolean result = false;
		if (user == null) {
			isLogin(this);
		} else {
			result = true;
		}
		return result;
	}
}
