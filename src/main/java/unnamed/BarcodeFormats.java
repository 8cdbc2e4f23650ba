package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * The groups of code formats that the QR screen asks zxing to look for.
 */
public final class BarcodeFormats {

	public static final Collection<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableSet(
			EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.CODE_39,
					BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
					BarcodeFormat.CODABAR));

	public static final Collection<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(
			EnumSet.of(BarcodeFormat.QR_CODE));

	public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.unmodifiableSet(
			EnumSet.of(BarcodeFormat.DATA_MATRIX));

	private BarcodeFormats() {
	}
}
