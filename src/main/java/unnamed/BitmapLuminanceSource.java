package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.GrayscaleLuminanceSource;

/**
 * The grey levels of an Android Bitmap, for decoding a picked photo with zxing.
 */
public class BitmapLuminanceSource extends GrayscaleLuminanceSource {

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight(), luminances(bitmap));
	}

	private static byte[] luminances(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] grey = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int r = (pixel >> 16) & 0xff;
			int g = (pixel >> 8) & 0xff;
			int b = pixel & 0xff;
			// green counts twice, as the eye sees it brighter
			grey[i] = (byte) ((r + 2 * g + b) / 4);
		}
		return grey;
	}
}
