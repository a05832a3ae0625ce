package com.example.dezhiwkc.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/** 扫一扫：从相机预览帧中识别二维码 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Null whenever the camera is released. stopCamera and surfaceCreated both check for this.
	 */
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// Registers for every frame, so onPreviewFrame runs repeatedly until a code is found or
		// the camera stops.
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopCamera();
	}

	private void stopCamera() {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no frame arrives for a
			// released camera. Setting the field to null lets a second call do nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Only a camera opened in onResume can take the display. If the surface appears with
			// no camera, nothing is attached.
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			TispToastFactory.getToast(this, "相机打开失败").show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		String text;
		try {
			// Decodes the whole frame: offsets 0,0 and the full preview width and height. The last
			// argument false means no horizontal flip. Only the luminance data at the start of the
			// buffer is read.
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			// Covers no code found, checksum and format errors. The camera keeps delivering
			// frames.
			return;
		}
		// Stops frame delivery first, so later frames cannot decode a second time and start
		// another screen.
		stopCamera();
		// Only web addresses are opened. Any other text, such as plain words, is shown for a short
		// time.
		if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
		} else {
			TispToastFactory.getToast(this, text).show();
		}
		finish();
	}
}
