package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the a_vcard library's parse result builder: VCardParser adds one VNode per vCard.
 */
public class VDataBuilder {
	public List<VNode> vNodeList = new ArrayList<VNode>();
}
