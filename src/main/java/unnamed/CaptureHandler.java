package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dalnofen.abox.phone.activity.DownloadAddQrActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of the QR screen: starts the camera preview, decodes preview frames one at a time
 * on a background thread and hands a decoded code back to the screen through handleDecode.
 */
public final class CaptureHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int QUIT = 4;

	private static final int STATE_PREVIEW = 0;
	private static final int STATE_SUCCESS = 1;
	private static final int STATE_DONE = 2;

	private final DownloadAddQrActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private int state;

	/**
	 * decodeFormats null or empty looks for the 1D, QR and Data Matrix formats; characterSet null
	 * leaves zxing's guess.
	 */
	public CaptureHandler(DownloadAddQrActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		Collection<BarcodeFormat> formats = decodeFormats;
		if (formats == null || formats.isEmpty()) {
			formats = new Vector<BarcodeFormat>();
			formats.addAll(BarcodeFormats.ONE_D_FORMATS);
			formats.addAll(BarcodeFormats.QR_CODE_FORMATS);
			formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);

		decodeThread = new HandlerThread("CaptureDecode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, reader);

		state = STATE_SUCCESS;
		CameraController.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			state = STATE_SUCCESS;
			activity.handleDecode((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			// no code in that frame: try the next one
			state = STATE_PREVIEW;
			CameraController.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		}
	}

	/**
	 * After a decoded code, asks for the next frame to decode.
	 */
	public void restartPreviewAndDecode() {
		if (state == STATE_SUCCESS) {
			state = STATE_PREVIEW;
			CameraController.get().requestPreviewFrame(decodeHandler, DECODE);
			activity.drawViewfinder();
		}
	}

	/**
	 * Stops the preview and the decoding thread, and drops any result still queued.
	 */
	public void quitSynchronously() {
		state = STATE_DONE;
		CameraController.get().stopPreview();
		decodeHandler.obtainMessage(QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// leave as is
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/**
	 * Decodes the frames on the decoding thread and answers the capture handler.
	 */
	private static final class DecodeHandler extends Handler {
		private final CaptureHandler captureHandler;
		private final MultiFormatReader reader;

		DecodeHandler(Looper looper, CaptureHandler captureHandler, MultiFormatReader reader) {
			super(looper);
			this.captureHandler = captureHandler;
			this.reader = reader;
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what == QUIT) {
				Looper.myLooper().quit();
				return;
			}
			if (message.what != DECODE) {
				return;
			}
			Result result = null;
			try {
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(CameraController.get()
						.buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
				result = reader.decodeWithState(bitmap);
			} catch (ReaderException e) {
				// no code found
			} finally {
				reader.reset();
			}
			if (result != null) {
				captureHandler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				captureHandler.obtainMessage(DECODE_FAILED).sendToTarget();
			}
		}
	}
}
