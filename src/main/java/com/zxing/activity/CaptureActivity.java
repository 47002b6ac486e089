/*
 * Opens the camera in onResume and starts the preview only once the preview surface also exists.
 * Each preview frame's luminance is then decoded with ZXing. The first frame that decodes finishes
 * the activity with RESULT_CODE_SCANNED and the text under "result". onPause stops the frame
 * callback and releases the camera, so a new onResume reopens it.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welvavio.R;

import java.io.IOException;

/**
 * 扫码：解码相机预览帧里的条码或二维码，
 * 读到后以结果码 2 返回，文字放在 "result" 里（PayActivity 扫订单号）
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final int RESULT_CODE_SCANNED = 2;

	/**
	 * 打开的相机；onResume 打开，onPause 释放后为 null
	 */
	Camera camera;

	/**
	 * 预览的 Surface，建好之前为 null
	 */
	private SurfaceHolder surfaceHolder;

	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open() can also return null when the device has no back-facing camera, which
			// the null check below handles the same way as a failure.
			camera = Camera.open();
		} catch (RuntimeException e) {
			// 相机被占用或不让用
			camera = null;
		}
		if (camera == null) {
			finish();
			return;
		}
		// The frame callback is registered before the preview starts so no early frames are
		// missed.
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so that no frame is delivered to a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	/**
	 * 相机和 Surface 都有了才开始预览
	 */
	private void startPreview() {
		// Called from both onResume and surfaceCreated; whichever of the two comes second finds
		// both ready and starts the preview.
		if (camera == null || surfaceHolder == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the holder cleared, the next onResume waits for surfaceCreated before previewing.
		surfaceHolder = null;
	}

	/**
	 * 预览帧是 NV21，前 width*height 个字节就是亮度
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 这一帧里没有读得出的码，等下一帧
			return;
		} finally {
			// Runs on both paths, so each frame is decoded from a fresh reader state.
			reader.reset();
		}
		// Stops further frames from decoding again and calling setResult a second time before
		// finish takes effect.
		camera.setPreviewCallback(null);
		Intent intent = new Intent();
		intent.putExtra("result", result.getText());
		setResult(RESULT_CODE_SCANNED, intent);
		finish();
	}
}
