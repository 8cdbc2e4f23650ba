package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import ezvcard.Ezvcard;
import ezvcard.VCard;

/**
 * Stands in for the a_vcard library's parser, handing the parsing on to ez-vcard.
 */
public class VCardParser {
	/**
	 * Adds one VNode per vCard in data to the builder. The text is already decoded, so the
	 * charset is not used. Returns false when data holds no vCard.
	 */
	public boolean parse(String data, String charset, VDataBuilder builder) {
		boolean found = false;
		for (VCard card : Ezvcard.parse(data).all()) {
			builder.vNodeList.add(new VNode(card));
			found = true;
		}
		return found;
	}
}
