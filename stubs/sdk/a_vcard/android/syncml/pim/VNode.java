package a_vcard.android.syncml.pim;

import ezvcard.VCard;

/**
 * Stands in for the a_vcard library's parsed vCard node: holds the card as ez-vcard parsed it.
 */
public class VNode {
	public final VCard vcard;

	public VNode(VCard vcard) {
		this.vcard = vcard;
	}
}
