package a_vcard.android.syncml.pim.vcard;

/**
 * Stands in for the a_vcard library's vCard error.
 */
public class VCardException extends Exception {
	public VCardException(String message) {
		super(message);
	}
}
