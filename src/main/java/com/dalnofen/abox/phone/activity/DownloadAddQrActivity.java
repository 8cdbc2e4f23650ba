/*
 * Lets the user get a download address from the live camera preview or from a picked photo, shows
 * it in a text view, and queues it as a download when the add button is tapped. The camera is
 * opened in initCamera only once a preview surface exists: onResume opens it directly when
 * hasSurface is set, otherwise surfaceCreated does so later. onPause stops the capture handler and
 * closes the camera, so each resume rebuilds both. Live results arrive in handleDecode, which
 * restarts the preview afterwards. Picked photos pass through scaleBitmap and then compressBitmap
 * before a one-shot decode in onActivityResult.
 */
package com.dalnofen.abox.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;
import com.dalnofen.abox.phone.common.ExitApplication;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import unnamed.BitmapLuminanceSource;
import unnamed.BarcodeFormats;
import unnamed.CameraController;
import unnamed.CaptureHandler;
import unnamed.IdleTimer;
import unnamed.DownloadAddQrCallback;
import unnamed.DownloadAddQrHandler;
import unnamed.QrSoundCompletionListener;
import unnamed.DownloadOperations;
import unnamed.AppState;
import unnamed.StringUtils;
import unnamed.FileSizeUtils;

public class DownloadAddQrActivity extends BaseActivity implements
		SurfaceHolder.Callback ,View.OnClickListener{

	/**
	 * Built at construction with this activity and reachable from outside only through the static
	 * getHandler.
	 */
	private Handler handler = new DownloadAddQrHandler(this);
	private Activity activity;

	/**
	 * These static accessors read fields of the given instance; activity is assigned only in
	 * onCreate, so getActivity returns null before then.
	 */
	public static Activity getActivity(DownloadAddQrActivity context) {
		return context.activity;
	}

	public static Handler getHandler(DownloadAddQrActivity context) {
		return context.handler;
	}
	/**
	 * Re-encodes the photo as JPEG and reads only its bounds. It then decodes it again with an
	 * integer inSampleSize of width/480 for landscape or height/800 for portrait. For example, a
	 * 3000x2000 photo gives 3000/480 = 6.25, so be is 6. Square photos and photos within those
	 * limits keep be = 1.
	 */
	private Bitmap scaleBitmap(Bitmap bm) {
		// 防止照片过大时进行适当的压缩
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		//压缩bitmap到baos
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		//获取baos的大小，以k为单位
		int len = baos.toByteArray().length / 1024;
		//如果比较大的话就进行重新压缩
		if (len > 1024) {
			// Without reset the second encoding would be appended to the first, and the stream
			// would hold both images.
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		//至此,baos里的数据是压缩后的bitmap的数据
		//先只读取图片的尺寸
		ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
		// no pixels; it must be cleared again before the real decode below.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opts);
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;
		int be = 1;//be=1为原图
		if (w > h && w > 480.0f) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (opts.outWidth / 480.0f);
		} else if (w < h && h > 800.0f) {//如果高度高的话根据高度固定大小缩放
			be = (int) (opts.outHeight / 800.0f);
		}
		// Keeps the sample size at 1 or more, so the decode never upscales.
		opts.inSampleSize = be > 0 ? be : 1;
		Bitmap requiredBm = null;
		requiredBm = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
		return compressBitmap(requiredBm);
	}
	/**
	 * Lowers JPEG quality in steps of 10 until the encoding is at most 100 KB, then decodes those
	 * bytes back to a bitmap. Because i drops only after each compress, the first loop pass
	 * encodes at 100 again; a 250 KB image then tries 100, 90, 80 and so on.
	 */
	private Bitmap compressBitmap(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = 100;
		bm.compress(Bitmap.CompressFormat.JPEG, i, baos);
		int len = baos.toByteArray().length / 1024;
		// 逐步降低质量，直到不超过100k
		while (len > 100) {
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, i, baos);
			i -= 10;
			len = baos.toByteArray().length / 1024;
		}

		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);

	}


	/**
	 * Links the photo-picker request in onClick to its case in onActivityResult.
	 */
	private static final int REQUEST_CODE = 3021;

	/**
	 * Non-null only between a successful initCamera and the next onPause, which quits it and sets
	 * it to null.
	 */
	private CaptureHandler captureHandler;
	private IdleTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on every onResume from the ringer mode.
	 */
	private boolean playBeep;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; it decides whether onResume opens the
	 * camera now or waits for the surface callback.
	 */
	private boolean hasSurface;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	private TextView urlText;
	private Button addQrButton;
	private Button selectPhotoButton;
	private LinearLayout backLayout;
	/**
	 * Reset to null in each onResume and passed to the CaptureHandler when initCamera builds one.
	 */
	private Vector decodeFormats;
	private String characterSet;

	 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the shared ExitApplication list of activities.
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.download_add_qr_activity);
		//根据SDK版本，决定是否使用动画效果
		if (AppState.sdkVersion >= 5) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
		} 

		// Stored so that the static getActivity can return it.
		activity = this;
		initViews();
		// Initializes CameraController here, because onResume and onPause call
		// CameraController.get.
		initManagers();
		setListeners();

	}
	/**
	 * 初始化组件
	 */
	private void initViews() {

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		urlText = (TextView) findViewById(R.id.tv_download_url);
		addQrButton = (Button) findViewById(R.id.btn_download_add_qr);
		selectPhotoButton = (Button) findViewById(R.id.btn_download_select_photo);
		backLayout = (LinearLayout) findViewById(R.id.ll_download_qr_back);
	}
	/**
	 * 初始化管理工具
	 */
	private void initManagers() {
		CameraController.init(getApplication());
		hasSurface = false;
		inactivityTimer = new IdleTimer(this);
	}
	/**
	 * 配置组件监听器
	 */
	private void setListeners() {
		addQrButton.setOnClickListener(this);
		selectPhotoButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// No surface yet, so this activity registers for surfaceCreated, which will open the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Sets the beep only when the ringer is in normal mode; vibration is always enabled below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * 扫码结果回调，把识别出的内容显示出来
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();

		String url=result.getText();
		// A result equal to the text already shown only restarts the preview, with no beep or
		// vibration, so a code held in view does not retrigger feedback.
		if(!url.equals(urlText.getText().toString())){

			restartPreview();
			playBeepAndVibrate();
			// An empty decoded string shows a failure toast and leaves the current text unchanged.
			if(url.equals("")){	
				Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
			}else{
				urlText.setText(url);
			}
		}else{
			restartPreview();
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the driver fails to open, the method returns silently and captureHandler stays as it
		// was, possibly null; restartPreview checks for that.
		try {
			CameraController.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The handler is created only once per camera session and is reused until onPause discards
		// it.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(
					this, decodeFormats, characterSet);
		}
	}
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	private void playBeepAndVibrate() {
		// beepPlayer is null when playBeep was false at setup or when loading the sound failed.
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}
	private void initBeepSound() {
		// Builds the player once and keeps it across resumes. Routing the volume keys to the music
		// stream lets them adjust the beep level.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed once setDataSource has taken it. On IOException the
				// player is released and set to null, so playBeepAndVibrate skips the sound.
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer.release();
				beepPlayer = null;
				try {
					file.close();
				} catch (IOException closeError) {
				}
			}
		}
	}
	private void restartPreview() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Calls initCamera first so that a capture handler can exist. If opening fails and none
		// exists, the restart is skipped.
		initCamera(surfaceHolder);
		if (captureHandler != null)
			captureHandler.restartPreviewAndDecode();
	}

	/**
	 * A field initializer, so it is set at construction, before initBeepSound first uses it in
	 * onResume.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new QrSoundCompletionListener(this);

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second camera open when the surface is created again while the flag is
		// still set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	@Override
	protected void onDestroy() {
		// Shuts down the idle timer and frees the player; the camera itself is already closed in
		// onPause.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Stops the handler before closing the driver, then drops it so the next initCamera
			// builds a fresh one.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraController.get().closeDriver();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker does nothing; only REQUEST_CODE results are decoded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				//获取选中图片的路径
				Uri uri = data.getData();
				try {
					
					MultiFormatReader reader = new MultiFormatReader();
					Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);				
					
					// This local shadows the field and starts as null, so the branch always runs
					// and the hints list 1D, QR and Data Matrix formats.
					Vector decodeFormats = null; 
					if (decodeFormats == null || decodeFormats.isEmpty()) {
						//把所有支持的格式都放进去
						decodeFormats = new Vector();

						decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
						decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
						decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
					}
					
					hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
					hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
					
					reader.setHints(hints);
					
					
					// Any failure from loading, scaling or decoding, including no code found,
					// falls to the catch below and shows the failure toast.
					Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			
					
					bm = scaleBitmap(bm);
					BitmapLuminanceSource source = new BitmapLuminanceSource(bm);
					HybridBinarizer binarizerr= new HybridBinarizer(source); 
					BinaryBitmap bitmap1 = new BinaryBitmap (binarizerr);
					Result result = reader.decode(bitmap1);
					// Unlike handleDecode, a photo result replaces the text with no duplicate
					// check, beep or vibration.
					urlText.setText(result.getText());
				} catch (Exception e) {
					Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		//根据SDK版本，决定是否使用动画效果
		if (AppState.sdkVersion >= 5) { 
			overridePendingTransition(R.anim.in_to_right, R.anim.out_to_right);
		}
	}
	@Override
	public void onClick(View v) {
		if(v==addQrButton){
			//首先获取保存的内容存到队列中
			String url=urlText.getText().toString();
			ArrayList list = new ArrayList();
			// Empty text queues nothing; otherwise a one-item list built by FileSizeUtils.fromUrl
			// goes to addDownloads, and DownloadAddQrCallback receives the outcome.
			if (!StringUtils.isEmpty(url)) {
				list.add(FileSizeUtils.fromUrl(url));
				DownloadOperations.addDownloads(list, new DownloadAddQrCallback(this));
			}




			 
		} else if(v==selectPhotoButton){
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
			photoPickerIntent.setType("image/*");
			
			startActivityForResult(photoPickerIntent, REQUEST_CODE); 
			
		}else if(v==backLayout){
			onBackPressed();
		}

	}
}
