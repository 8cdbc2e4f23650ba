package a_vcard.android.syncml.pim.vcard;

import android.provider.Contacts;
import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Email;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;

/**
 * Stands in for the a_vcard library's composer, handing the writing on to ez-vcard.
 */
public class VCardComposer {
	/**
	 * Writes the contact as one vCard: version 1 is vCard 2.1, version 2 is vCard 3.0. The name
	 * goes into the formatted name and the given name; only e-mail contact methods are written.
	 */
	public String createVCard(ContactStruct struct, int vcardversion) throws VCardException {
		VCardVersion version;
		if (vcardversion == 1) {
			version = VCardVersion.V2_1;
		} else if (vcardversion == 2) {
			version = VCardVersion.V3_0;
		} else {
			throw new VCardException("version not match 2.1 or 3.0.");
		}
		VCard card = new VCard();
		if (struct.name != null) {
			card.setFormattedName(struct.name);
			StructuredName n = new StructuredName();
			n.setGiven(struct.name);
			card.setStructuredName(n);
		}
		if (struct.phoneList != null) {
			for (ContactStruct.PhoneData phone : struct.phoneList) {
				Telephone tel = new Telephone(phone.data);
				switch (phone.type) {
				case 1: tel.getTypes().add(TelephoneType.HOME); break;
				case 2: tel.getTypes().add(TelephoneType.CELL); break;
				case 3: tel.getTypes().add(TelephoneType.WORK); break;
				case 4: tel.getTypes().add(TelephoneType.FAX); tel.getTypes().add(TelephoneType.WORK); break;
				case 5: tel.getTypes().add(TelephoneType.FAX); tel.getTypes().add(TelephoneType.HOME); break;
				case 6: tel.getTypes().add(TelephoneType.PAGER); break;
				default: tel.getTypes().add(TelephoneType.VOICE); break;
				}
				if (phone.isPrimary) {
					tel.getTypes().add(TelephoneType.PREF);
				}
				card.addTelephoneNumber(tel);
			}
		}
		if (struct.contactmethodList != null) {
			for (ContactStruct.ContactMethod method : struct.contactmethodList) {
				if (method.kind != Contacts.KIND_EMAIL) {
					continue;
				}
				Email email = new Email(method.data);
				if (method.type == 1) {
					email.getTypes().add(EmailType.HOME);
				} else if (method.type == 2) {
					email.getTypes().add(EmailType.WORK);
				}
				if (method.isPrimary) {
					email.getTypes().add(EmailType.PREF);
				}
				card.addEmail(email);
			}
		}
		return Ezvcard.write(card).version(version).prodId(false).go();
	}
}
