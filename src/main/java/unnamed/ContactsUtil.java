/*
 * Moves contacts between the Android contacts provider, vCard files and ListItemData records.
 * loadContacts and importVCard produce the same shape: a name, a list of NamedIndex phones (label
 * is the number, index the phone type) and a list of NamedCount e-mails (name is the address,
 * count the e-mail type). exportVCard writes that shape to a file, and insertContact writes one
 * record back into the provider as a new raw contact. So the output of a load or an import can be
 * passed to either.
 */
package unnamed;

import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardComposer;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactsUtil {

	/**
	 * Loads all contacts with their phone numbers and e-mail addresses.
	 */
	public static ArrayList loadContacts(Context cxt) {
		ArrayList datas = new ArrayList();
		Cursor cursor = cxt.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null,
				"sort_key asc");
		// One row per aggregated contact, in sort-key order; each row triggers two more queries,
		// for phones and for e-mails, keyed on the contact id.
		while ((cursor.moveToNext())) { // get all contacts
			ListItemData item = new ListItemData();
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
			item.setName(name);
			// Fields are reused: index holds the contact id, type the photo id and title the
			// alternative sort key.
			item.setIndex(cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Contacts._ID)));
			item.setType(cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Contacts.PHOTO_ID)));
			item.setTitle(cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.SORT_KEY_ALTERNATIVE)));
			// The selection is built from the numeric contact id, e.g. "contact_id=42".
			Cursor phoneCs = cxt
					.getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							"contact_id=" + item.getIndex(), null, null);
			ArrayList<NamedIndex> numbers = new ArrayList();

			while (phoneCs.moveToNext()) {// find all numbers of the contact
				NamedIndex number = new NamedIndex();
				number.setLabel(phoneCs.getString(phoneCs
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				number.setIndex(phoneCs.getInt(phoneCs
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
				numbers.add(number);
			}
			// The enabled flag is set only when the contact has at least one number; otherwise it
			// keeps ListItemData's default.
			if (numbers.size() > 0)
				item.setEnabled(true);
			item.setSubItems(numbers);
			phoneCs.close();

			Cursor emailCs = cxt
					.getContentResolver()
					.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
							null, "contact_id=" + item.getIndex(), null, null);
			ArrayList<NamedCount> emails = new ArrayList();
			while (emailCs.moveToNext()) {// find all emails of the contact
				NamedCount email = new NamedCount();
				email.setName(emailCs.getString(emailCs
						.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
				email.setCount(emailCs.getInt(emailCs
						.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)));
				emails.add(email);
			}
			item.setItems(emails);
			emailCs.close();
			datas.add(item);
		}
		cursor.close();
		return datas;
	}

	/**
	 * Reads contacts from a vCard file.
	 */
	public static ArrayList importVCard(Context cxt, String vcardFullPathName)
			throws VCardException, IOException {
		ArrayList datas = new ArrayList();
		VCardParser parser = new VCardParser();
		VDataBuilder builder = new VDataBuilder();
		InputStream is = null;

		is = new FileInputStream(vcardFullPathName);
		BufferedReader br = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));
		// The whole file is read line by line into one string, rejoining lines with "\n", because
		// the parser takes a string rather than a stream.
		String vcardString = "";
		String line;
		while ((line = br.readLine()) != null) {
			vcardString += line + "\n";
		}
		br.close();
		// A false result from the parser becomes a VCardException naming the file, so no partial
		// list is returned.
		if (!parser.parse(vcardString, "UTF-8", builder)) {
			throw new VCardException("Could not parse vCard file: "
					+ vcardFullPathName);
		}

		Iterator iter = builder.vNodeList.iterator();
		while (iter.hasNext()) {
			final VNode contact = (VNode) iter.next();
			// Each node is converted with argument 0 first and retried with 1 if that yields null;
			// nodes that fail both are skipped.
			ContactStruct contactStruct = ContactStruct
					.constructContactFromVNode(contact, 0);
			if (null == contactStruct)
				contactStruct = ContactStruct.constructContactFromVNode(
						contact, 1);
			if (null == contactStruct)
				continue;
			List phoneList = contactStruct.phoneList;
			ArrayList<NamedIndex> numbers = new ArrayList();
			if (null != phoneList) {
				for (Iterator iterator = phoneList.iterator(); iterator
						.hasNext();) {
					ContactStruct.PhoneData number = (ContactStruct.PhoneData) iterator
							.next();
					NamedIndex phone = new NamedIndex();
					phone.setLabel(number.data);
					phone.setIndex(number.type);
					numbers.add(phone);
				}
			}
			List contactmethodList = contactStruct.contactmethodList;
			ArrayList<NamedCount> emails = new ArrayList();
			if (null != contactmethodList) {
				for (Iterator iterator = contactmethodList.iterator(); iterator
						.hasNext();) {
					ContactStruct.ContactMethod method = (ContactStruct.ContactMethod) iterator
							.next();
					// Only contact methods of the e-mail kind are kept; every other kind is
					// dropped.
					if (android.provider.Contacts.KIND_EMAIL == method.kind) {
						NamedCount email = new NamedCount();
						email.setName(method.data);
						email.setCount(method.type);
						emails.add(email);
					}
				}
			}
			// Imported items get only a name, phones and e-mails; id, photo id, sort key and the
			// enabled flag keep their defaults, unlike in loadContacts.
			ListItemData item = new ListItemData();
			item.setName(contactStruct.name);
			item.setSubItems(numbers);
			item.setItems(emails);
			datas.add(item);
		}

		return datas;
	}

	/**
	 * Writes the given contacts to a vCard file.
	 */
	public static void exportVCard(Context cxt, ArrayList datas, String folder,
			String vcardName) {
		try {
			// The folder is created on its own, and vcardName is not joined to it, so vcardName
			// must already be the full file path.
			File vCardFolder = new File(folder);
			if (!vCardFolder.exists()) {
				vCardFolder.mkdirs();
			}
			File file_full = new File(vcardName);
			if (!(file_full.exists()))
				try {
					file_full.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			// Opening a FileOutputStream without append truncates an existing file, so each export
			// replaces its contents.
			OutputStreamWriter fileWriter = new OutputStreamWriter(
					new FileOutputStream(vcardName), "UTF-8");
			VCardComposer composer = new VCardComposer();
			for (Iterator iterator = datas.iterator(); iterator.hasNext();) {
				ListItemData listItemData = (ListItemData) iterator.next();
				ContactStruct contactStruct = new ContactStruct();

				contactStruct.name = listItemData.getName();
				// Both lists are iterated without null checks, so every item must carry non-null
				// phone and e-mail lists.
				for (Iterator phoneIterator = listItemData.getSubItems()
						.iterator(); phoneIterator.hasNext();) {
					NamedIndex phone = (NamedIndex) phoneIterator.next();
					contactStruct.addPhone(phone.getIndex(), phone.getLabel(),
							null, true);
				}

				for (Iterator emailIterator = listItemData.getItems()
						.iterator(); emailIterator.hasNext();) {
					NamedCount email = (NamedCount) emailIterator.next();
					contactStruct.addContactmethod(android.provider.Contacts.KIND_EMAIL,
							email.getCount(), email.getName(), null, true);
				}

				// A contact that fails to compose writes nothing, but the newline below is still
				// written; each contact is flushed as it is written.
				try {
					fileWriter
							.write(composer
									.createVCard(
											contactStruct,
											2));
				} catch (Exception vcrdEx) {
				}
				fileWriter.write("\n");
				fileWriter.flush();
			}
			fileWriter.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserting empty values creates a bare raw contact, and the id parsed from the returned URI
	 * links every Data row inserted after it.
	 */
	public static void insertContact(Context cxt, ListItemData dt) {
		ContentValues values = new ContentValues();
		// inset contact
		Uri rawContactUri = cxt.getContentResolver().insert(
				ContactsContract.RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);
		values.clear();
		// insert name
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE,
				ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, dt
				.getName());
		cxt.getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
				values);
		// insert phone
		ArrayList<NamedIndex> numbers = dt.getSubItems();
		// Null phone or e-mail lists are skipped. Each entry becomes its own Data row under the
		// same raw contact id, and values is cleared first so no column from the previous row
		// carries over.
		if (null != numbers) {
			for (Iterator i = numbers.iterator(); i.hasNext();) {
				NamedIndex phone = (NamedIndex) i.next();
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values
						.put(ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone
						.getLabel());
				values.put(ContactsContract.CommonDataKinds.Phone.TYPE, phone
						.getIndex());
				cxt.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}

		}
		// insert email
		List subValues = dt.getItems();
		if (null != subValues) {
			for (Iterator i = subValues.iterator(); i.hasNext();) {
				NamedCount email = (NamedCount) i.next();
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Email.DATA, email.getName());
				values.put(ContactsContract.CommonDataKinds.Email.TYPE, email.getCount());
				cxt.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}

		}
	}
}
