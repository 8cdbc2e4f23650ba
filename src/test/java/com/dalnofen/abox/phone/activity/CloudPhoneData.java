package com.dalnofen.abox.phone.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's own providers, which Robolectric lacks, for the backup tests (issue 16): contacts
 * (raw contacts and their data rows, read through the contacts, phones and e-mails views), SMS, the
 * call log and the media store's images, in one in-memory SQLite database, with the columns the app
 * reads and writes.
 */
public class CloudPhoneData extends ContentProvider {

	static SQLiteDatabase db;

	/** Registers the providers under their authorities, empty. */
	static void install() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
		db.execSQL("CREATE TRIGGER raw_contact_deleted AFTER DELETE ON raw_contacts BEGIN DELETE FROM data WHERE raw_contact_id = old._id; END");
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, COALESCE(n.data1, n.data2) AS display_name,"
				+ " COALESCE(n.data1, n.data2) AS display_name_alt, COALESCE(n.data1, n.data2) AS sort_key,"
				+ " COALESCE(n.data1, n.data2) AS sort_key_alt, 0 AS photo_id FROM raw_contacts r"
				+ " LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = 'vnd.android.cursor.item/name'");
		db.execSQL("CREATE VIEW phones AS SELECT _id, raw_contact_id AS contact_id, data1, data2 FROM data"
				+ " WHERE mimetype = 'vnd.android.cursor.item/phone_v2'");
		db.execSQL("CREATE VIEW emails AS SELECT _id, raw_contact_id AS contact_id, data1, data2 FROM data"
				+ " WHERE mimetype = 'vnd.android.cursor.item/email_v2'");
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date TEXT,"
				+ " person TEXT, protocol TEXT, read TEXT, status TEXT, subject TEXT, thread_id TEXT, type TEXT,"
				+ " service_center TEXT, reply_path_present TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, duration TEXT, new TEXT,"
				+ " number TEXT, type TEXT)");
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, mime_type TEXT,"
				+ " latitude REAL, longitude REAL, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
				+ " _data TEXT, orientation INTEGER, bucket_id TEXT)");
		for (String authority : new String[] {"com.android.contacts", "sms", "call_log", "media"})
			Robolectric.setupContentProvider(CloudPhoneData.class, authority);
	}

	/** The table or view behind a provider address. */
	private static String table(Uri uri) {
		String path = uri.getAuthority() + uri.getPath();
		if (path.equals("sms")) return "sms";
		if (path.startsWith("call_log/calls")) return "calls";
		if (path.startsWith("media/external/images/media")) return "images";
		if (path.startsWith("com.android.contacts/data/phones")) return "phones";
		if (path.startsWith("com.android.contacts/data/emails")) return "emails";
		if (path.startsWith("com.android.contacts/data")) return "data";
		if (path.startsWith("com.android.contacts/raw_contacts")) return "raw_contacts";
		if (path.startsWith("com.android.contacts/contacts")) return "contacts";
		throw new IllegalArgumentException("no provider for " + uri);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), "_id", values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
