package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.VNode;
import android.provider.Contacts;
import ezvcard.VCard;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Email;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the a_vcard library's contact: a name, phones and e-mail contact methods, with
 * the Android contact type numbers (phone: 1 home, 2 mobile, 3 work, 4 work fax, 5 home fax,
 * 6 pager, 7 other; e-mail: 1 home, 2 work, 3 other). Read from an ez-vcard card.
 */
public class ContactStruct {
	public static class PhoneData {
		public int type;
		public String data;
		public String label;
		public boolean isPrimary;
	}

	public static class ContactMethod {
		public int kind;
		public int type;
		public String data;
		public String label;
		public boolean isPrimary;
	}

	public String name;
	public List<PhoneData> phoneList;
	public List<ContactMethod> contactmethodList;

	public void addPhone(int type, String data, String label, boolean isPrimary) {
		if (phoneList == null) {
			phoneList = new ArrayList<PhoneData>();
		}
		PhoneData phone = new PhoneData();
		phone.type = type;
		phone.data = data;
		phone.label = label;
		phone.isPrimary = isPrimary;
		phoneList.add(phone);
	}

	public void addContactmethod(int kind, int type, String data, String label, boolean isPrimary) {
		if (contactmethodList == null) {
			contactmethodList = new ArrayList<ContactMethod>();
		}
		ContactMethod method = new ContactMethod();
		method.kind = kind;
		method.type = type;
		method.data = data;
		method.label = label;
		method.isPrimary = isPrimary;
		contactmethodList.add(method);
	}

	/**
	 * Builds the contact of a parsed card, or null for none. The name is the card's formatted
	 * name; without one, the parts of its structured name, given name first for nameOrderType 0
	 * and family name first otherwise.
	 */
	public static ContactStruct constructContactFromVNode(VNode node, int nameOrderType) {
		if (node == null || node.vcard == null) {
			return null;
		}
		VCard card = node.vcard;
		ContactStruct contact = new ContactStruct();
		if (card.getFormattedName() != null && card.getFormattedName().getValue() != null
				&& card.getFormattedName().getValue().length() > 0) {
			contact.name = card.getFormattedName().getValue();
		} else if (card.getStructuredName() != null) {
			StructuredName n = card.getStructuredName();
			List<String> parts = new ArrayList<String>(n.getPrefixes());
			String first = nameOrderType == 0 ? n.getGiven() : n.getFamily();
			String last = nameOrderType == 0 ? n.getFamily() : n.getGiven();
			if (first != null) {
				parts.add(first);
			}
			parts.addAll(n.getAdditionalNames());
			if (last != null) {
				parts.add(last);
			}
			parts.addAll(n.getSuffixes());
			contact.name = String.join(" ", parts).trim();
		}
		for (Telephone tel : card.getTelephoneNumbers()) {
			String number = tel.getText() != null ? tel.getText()
					: tel.getUri() != null ? tel.getUri().getNumber() : null;
			if (number != null) {
				List<TelephoneType> types = tel.getTypes();
				contact.addPhone(phoneType(types), number, null,
						types.contains(TelephoneType.PREF) || tel.getPref() != null);
			}
		}
		for (Email email : card.getEmails()) {
			List<EmailType> types = email.getTypes();
			int type = types.contains(EmailType.HOME) ? 1 : types.contains(EmailType.WORK) ? 2 : 3;
			contact.addContactmethod(Contacts.KIND_EMAIL, type, email.getValue(), null,
					types.contains(EmailType.PREF) || email.getPref() != null);
		}
		return contact;
	}

	private static int phoneType(List<TelephoneType> types) {
		if (types.contains(TelephoneType.FAX)) {
			return types.contains(TelephoneType.WORK) ? 4 : 5;
		}
		if (types.contains(TelephoneType.CELL)) {
			return 2;
		}
		if (types.contains(TelephoneType.PAGER)) {
			return 6;
		}
		if (types.contains(TelephoneType.WORK)) {
			return 3;
		}
		if (types.contains(TelephoneType.HOME)) {
			return 1;
		}
		return 7;
	}
}
