package com.dalnofen.abox.phone.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

/**
 * The phone's own providers, which Robolectric lacks, for the backup tests: contacts
 * (raw contacts and their data rows, read through the contacts, phones and e-mails views), SMS, the
 * call log and the media store's images, held in memory (no SQLite, which Robolectric has no Arm
 * Linux build of). Selections are the forms the app sends: "col>?", "col=5", "col!=-1".
 */
public class CloudPhoneData extends ContentProvider {

	static final String NAME = "vnd.android.cursor.item/name";
	static final String PHONE = "vnd.android.cursor.item/phone_v2";
	static final String EMAIL = "vnd.android.cursor.item/email_v2";
	static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*(>|=|!=)\\s*(\\?|-?\\w+)\\s*");

	static Map<String, List<Map<String, Object>>> tables;
	static long nextId;

	/** Registers the providers under their authorities, empty. */
	static void install() {
		tables = new HashMap<>();
		nextId = 1;
		for (String table : new String[] {"raw_contacts", "data", "sms", "calls", "images"}) tables.put(table, new ArrayList<>());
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

	/** The rows of a table, or of a view made from the contacts' rows. */
	private static List<Map<String, Object>> rows(String table) {
		if (tables.containsKey(table)) return tables.get(table);
		List<Map<String, Object>> out = new ArrayList<>();
		if (table.equals("contacts")) {
			for (Map<String, Object> raw : tables.get("raw_contacts")) {
				Object name = null;
				for (Map<String, Object> d : tables.get("data"))
					if (d.get("raw_contact_id").equals(raw.get("_id")) && NAME.equals(d.get("mimetype")))
						name = d.get("data1") != null ? d.get("data1") : d.get("data2");
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("_id", raw.get("_id"));
				for (String column : new String[] {"display_name", "display_name_alt", "sort_key", "sort_key_alt"}) row.put(column, name);
				row.put("photo_id", 0);
				out.add(row);
			}
			return out;
		}
		for (Map<String, Object> d : tables.get("data")) {
			if (!(table.equals("phones") ? PHONE : EMAIL).equals(d.get("mimetype"))) continue;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("_id", d.get("_id"));
			row.put("contact_id", d.get("raw_contact_id"));
			row.put("data1", d.get("data1"));
			row.put("data2", d.get("data2"));
			out.add(row);
		}
		return out;
	}

	private static boolean matches(Map<String, Object> row, String selection, String[] args) {
		if (selection == null || selection.isEmpty()) return true;
		Matcher m = CONDITION.matcher(selection);
		if (!m.matches()) throw new IllegalArgumentException("selection " + selection);
		String value = m.group(3).equals("?") ? args[0] : m.group(3);
		Object cell = row.get(m.group(1));
		int order = cell == null ? -1 : Long.compare(Long.parseLong(cell.toString()), Long.parseLong(value));
		return m.group(2).equals(">") ? order > 0 : m.group(2).equals("=") ? order == 0 : order != 0;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : rows(table(uri))) if (matches(row, selection, args)) found.add(row);
		if (order != null) {
			String[] by = order.trim().split("\\s+");
			Comparator<Map<String, Object>> compare = Comparator.comparing(row -> String.valueOf(row.get(by[0])));
			if (by[0].equals("_id")) compare = Comparator.comparingLong(row -> ((Number) row.get("_id")).longValue());
			found.sort(by.length > 1 && by[1].equalsIgnoreCase("desc") ? compare.reversed() : compare);
		}
		String[] columns = projection != null ? projection
				: (found.isEmpty() ? new String[] {"_id"} : found.get(0).keySet().toArray(new String[0]));
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Map<String, Object> row : found) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Map<String, Object> row = new LinkedHashMap<>();
		long id = nextId++;
		row.put("_id", id);
		for (String key : values.keySet()) row.put(key, values.get(key));
		tables.get(table(uri)).add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String table = table(uri);
		List<Map<String, Object>> gone = new ArrayList<>();
		for (Map<String, Object> row : tables.get(table)) if (matches(row, selection, args)) gone.add(row);
		tables.get(table).removeAll(gone);
		// a raw contact's data rows go with it
		if (table.equals("raw_contacts"))
			for (Map<String, Object> raw : gone) tables.get("data").removeIf(d -> d.get("raw_contact_id").equals(raw.get("_id")));
		return gone.size();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
