/*
 * Reads and rewrites the device call log through the content resolver, turning provider rows into
 * CallLogEntry objects and back. Row ids work as a cursor. writeCallLogs returns the highest id
 * after a rewrite, and queryCallLogs fetches only rows above a given id. So a caller can pass one
 * result into the next call to read only new calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.CallLog.Calls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallLogManager {

	private Context context;
	/**
	 * Projection shared by both queries; toCallLog fills only the fields whose column names appear
	 * here.
	 */
	private String[] projection = new String[] { BaseColumns._ID,
			Calls.DATE, Calls.DURATION, Calls.NEW, Calls.NUMBER, Calls.TYPE };

	public CallLogManager(Context context) {
		this.context = context;
	}

	/**
	 * Maps each column name of the current cursor row to the matching setter, reading every value
	 * as a string; unknown names are ignored.
	 */
	private CallLogEntry toCallLog(Cursor recordSet, String[] atrributes) {
		CallLogEntry callLogEntry = new CallLogEntry();
		for (String att : atrributes) {
			if (att.equals(Calls.DATE))
				callLogEntry.setDate(recordSet.getString(recordSet
						.getColumnIndex(Calls.DATE)));
			else if (att.equals(Calls.DURATION))
				callLogEntry.setDuration(recordSet.getString(recordSet
						.getColumnIndex(Calls.DURATION)));
			else if (att.equals(Calls.NEW))
				callLogEntry.setIsNew(recordSet.getString(recordSet
						.getColumnIndex(Calls.NEW)));
			else if (att.equals(Calls.NUMBER))
				callLogEntry.setNumber(recordSet.getString(recordSet
						.getColumnIndex(Calls.NUMBER)));
			else if (att.equals(Calls.TYPE))
				callLogEntry.setType(recordSet.getString(recordSet
						.getColumnIndex(Calls.TYPE)));
			else if (att.equals(BaseColumns._ID))
				callLogEntry.setId(recordSet.getString(recordSet
						.getColumnIndex(BaseColumns._ID)));
		}

		return callLogEntry;
	}

	/**
	 * Replaces all call logs with the given entries and returns the id of the
	 * newest one, or an empty string if there is none.
	 */
	public String writeCallLogs(List logs) {
		// Deleting first makes the bulk insert a full replacement, not a merge; entry ids are not
		// written, so the provider assigns new ones.
		context.getContentResolver().delete(Calls.CONTENT_URI, null, null);
		ContentValues[] ccvs = new ContentValues[logs.size()];
		int i = 0;
		for (Iterator iterator = logs.iterator(); iterator.hasNext();) {
			CallLogEntry calllog = (CallLogEntry) iterator.next();
			ContentValues ccv = new ContentValues();
			ccv.put(Calls.DATE, calllog.getDate());
			ccv.put(Calls.DURATION, calllog.getDuration());
			ccv.put(Calls.NEW, calllog.getIsNew());
			ccv.put(Calls.NUMBER, calllog.getNumber());
			ccv.put(Calls.TYPE, calllog.getType());
			ccvs[i++] = ccv;
		}
		context.getContentResolver().bulkInsert(Calls.CONTENT_URI, ccvs);
		// Descending id order puts the newest row first, so the next line reads the maximum id.
		Cursor recordSet = context.getContentResolver().query(Calls.CONTENT_URI, projection, null, null, BaseColumns._ID + " desc");

		String newerId = (recordSet.getCount() > 0) ? ((recordSet.moveToFirst()) ? recordSet.getString(recordSet.getColumnIndex(BaseColumns._ID)) : "") : "";
		recordSet.close();
		return newerId;
	}

	public List queryCallLogs(String callerId) {
		// An empty id becomes "0", so the filter "_id > 0" returns every row.
		callerId = (callerId.equals("")) ? "0" : callerId;
		List callLogEntry = new ArrayList(0);
		String where = BaseColumns._ID + ">?";
		String[] whereArgs = { callerId };
		String orderBy = BaseColumns._ID;
		Cursor recordSet = context.getContentResolver().query(Calls.CONTENT_URI, projection, where, whereArgs, orderBy);
		if (recordSet != null) {
			// A fresh cursor sits before its first row, so it must be moved there before the loop
			// reads getCount rows.
			if (recordSet.getCount() > 0)
				recordSet.moveToFirst();
			for (int i = 0; i < recordSet.getCount(); i++) {
				CallLogEntry calllog = toCallLog(recordSet, recordSet.getColumnNames());
				callLogEntry.add(calllog);
				recordSet.moveToNext();
			}
			recordSet.close();
			return callLogEntry;
		} else
			return callLogEntry;
	}

}
