package unnamed;

import android.app.Application;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the QR screen: opens it on a preview surface, runs the preview and hands single
 * preview frames to a handler for decoding.
 */
public final class CameraController {

	private static CameraController instance;

	private final Application application;
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera frameCamera) {
			Handler target = previewHandler;
			previewHandler = null;
			if (target != null && frameCamera != null) {
				Camera.Size size = frameCamera.getParameters().getPreviewSize();
				// the frame goes out with its width and height in arg1 and arg2
				target.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			}
		}
	};

	private CameraController(Application application) {
		this.application = application;
	}

	public static void init(Application application) {
		if (instance == null) {
			instance = new CameraController(application);
		}
	}

	public static CameraController get() {
		return instance;
	}

	/**
	 * Opens the camera on the surface, once; an open camera stays as it is.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		camera = Camera.open();
		if (camera == null) {
			throw new IOException("no camera");
		}
		try {
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null
					&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			if (application.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT) {
				camera.setDisplayOrientation(90);
			}
		} catch (IOException e) {
			camera.release();
			camera = null;
			throw e;
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
		previewHandler = null;
	}

	/**
	 * The next preview frame goes to the handler as message what, with the frame bytes as obj.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * The whole preview frame (YUV, luminance first) as zxing's grey levels.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
