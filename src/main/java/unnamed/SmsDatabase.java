package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and writes the phone's SMS store for the SMS backup, the way CallLogManager does for
 * calls.
 */
public class SmsDatabase {

	private static final Uri SMS_URI = Uri.parse("content://sms");

	private final Context context;
	private final String[] projection = new String[] { BaseColumns._ID, "address", "body",
			"date", "person", "protocol", "read", "status", "subject", "thread_id", "type",
			"service_center", "reply_path_present" };

	public SmsDatabase(Context context) {
		this.context = context;
	}

	private static String column(Cursor recordSet, String name) {
		int index = recordSet.getColumnIndex(name);
		return index < 0 ? null : recordSet.getString(index);
	}

	/**
	 * The messages with an id above lastId ("" counts as "0"), in ascending id order, so the last
	 * one's id marks where the next backup starts.
	 */
	public List loadRecordsAfter(String lastId) {
		lastId = (lastId == null || lastId.equals("")) ? "0" : lastId;
		List messages = new ArrayList();
		Cursor recordSet = context.getContentResolver().query(SMS_URI, projection,
				BaseColumns._ID + ">?", new String[] { lastId }, BaseColumns._ID);
		if (recordSet == null) {
			return messages;
		}
		while (recordSet.moveToNext()) {
			SmsMessage sms = new SmsMessage();
			sms.setId(column(recordSet, BaseColumns._ID));
			sms.setAddress(column(recordSet, "address"));
			sms.setBody(column(recordSet, "body"));
			sms.setDate(column(recordSet, "date"));
			sms.setPerson(column(recordSet, "person"));
			sms.setProtocol(column(recordSet, "protocol"));
			sms.setRead(column(recordSet, "read"));
			sms.setStatus(column(recordSet, "status"));
			sms.setSubject(column(recordSet, "subject"));
			sms.setThreadId(column(recordSet, "thread_id"));
			sms.setType(column(recordSet, "type"));
			sms.setServiceCenter(column(recordSet, "service_center"));
			sms.setReplayPathPresent(column(recordSet, "reply_path_present"));
			messages.add(sms);
		}
		recordSet.close();
		return messages;
	}

	/**
	 * Replaces all messages with the given ones and returns the id of the newest, or "" if there
	 * is none. The ids are the store's own, not the restored ones.
	 */
	public String saveList(List messages) {
		context.getContentResolver().delete(SMS_URI, null, null);
		ContentValues[] rows = new ContentValues[messages.size()];
		int i = 0;
		for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
			SmsMessage sms = (SmsMessage) iterator.next();
			ContentValues row = new ContentValues();
			row.put("address", sms.getAddress());
			row.put("body", sms.getBody());
			row.put("date", sms.getDate());
			row.put("person", sms.getPerson());
			row.put("protocol", sms.getProtocol());
			row.put("read", sms.getRead());
			row.put("status", sms.getStatus());
			row.put("subject", sms.getSubject());
			row.put("type", sms.getType());
			row.put("service_center", sms.getServiceCenter());
			row.put("reply_path_present", sms.getReplayPathPresent());
			rows[i++] = row;
		}
		context.getContentResolver().bulkInsert(SMS_URI, rows);
		Cursor recordSet = context.getContentResolver().query(SMS_URI,
				new String[] { BaseColumns._ID }, null, null, BaseColumns._ID + " desc");
		String newerId = "";
		if (recordSet != null) {
			if (recordSet.moveToFirst()) {
				newerId = recordSet.getString(0);
			}
			recordSet.close();
		}
		return newerId;
	}
}
