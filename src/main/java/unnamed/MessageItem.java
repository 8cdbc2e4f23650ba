/*
 * Holds one message parsed from JSON, together with local read, pinned and visible flags that
 * parseFields never touches. After parsing, and again on every getTimeAgo call, the creation time
 * is compared with AppState.getServerTime() to produce a relative label in Chinese meaning days
 * ago, hours ago, minutes ago or just now. Date strings are turned into calendars by
 * DateUtils.toCalendar.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class MessageItem extends JsonParseBase
{
	private final String keyId = "id";
	private final String keySrc = "src";
	private final String keyType = "type";
	private final String keyTarget = "target";
	private final String keyMessage = "message";
	private final String keyCreateDatetime = "create_datetime";
	private final String keyDeleteDatetime = "delete_datetime";
	private final String keyTitle = "title";
	private final String keyLevel = "level";
	private final String keyTimeDiff = "time_diff";
	
	private String id = "";
	private String src = "";
	private String type = "";
	private String target = "";
	private String message = "";
	private String createDatetime = "";
	private String deleteDatetime = "";
	private String title = "";
	private String level = "";
	private String timeDiff = "";
	private String timeAgo = "";
	private ArrayList children = new ArrayList();
	private boolean pinned = false;
	private boolean visible = true;
	private boolean read = false;

	// Describes how long ago the given time was, relative to the app's current reference time
	private String formatTimeAgo(String create_datetime) {
		Calendar date1= DateUtils.toCalendar(AppState.getServerTime());
		Calendar date2= DateUtils.toCalendar(create_datetime);
		// Elapsed milliseconds from creation to the reference time.
		long l=date1.getTimeInMillis()-date2.getTimeInMillis();
		Calendar date3 = Calendar.getInstance();
		
		// Treating the elapsed time as an instant in GMT makes HOUR_OF_DAY and MINUTE the hours
		// and minutes left over after whole days, e.g. 26 h 5 min gives day 1, hour 2, minute 5.
		date3.setTimeInMillis(l);
		date3.setTimeZone(TimeZone.getTimeZone("GMT"));
		int day=0, hour=0, minute=0;
		try {
			// Whole days come straight from the elapsed milliseconds.
			day = (int) (l / (24L * 60 * 60 * 1000));
			hour = date3.get(Calendar.HOUR_OF_DAY);
			minute = date3.get(Calendar.MINUTE);
		} catch (Exception e) {
			hour = 0;
			day = 0;
		}
		
		// The largest nonzero unit wins: 1 day 2 h gives "1天前" (1 day ago), 90 minutes gives
		// "1小时前" (1 hour ago), 5 minutes gives "5分钟前", and under one minute gives "刚刚" (just now).
		return day > 0 ? day + "天前" : hour > 0 ? hour + "小时前" : minute > 0 ? minute + "分钟前" : "刚刚";
	}
	
	public String getId() {
		return id;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
	
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}
	
	public String getMessage() {
		return message;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public String getTitle() {
		return title;
	}

	public String getLevel() {
		return level;
	}
	
	public boolean isRead() {
		return read;
	}

	public boolean isPinned() {
		return pinned;
	}
	
	public String getType() {
		return type;
	}

	public String getTimeAgo() {
		// Recomputed on each call, so the label follows the current reference time rather than the
		// one seen at parse time.
		updateTimeAgo();
		return timeAgo;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	@Override
    protected void parseFields(JSONObject jo)
    {
		if (jo == null) return;   
		{
			
	    	if (!jo.isNull(keyId)) {
	    		id = jo.optString(keyId, "");
	    	}
	    	
	    	if (!jo.isNull(keySrc)) {
	    		src = jo.optString(keySrc, "");
	    	}
	    	
	    	if (!jo.isNull(keyType)) {
	    		type = jo.optString(keyType, "");
	    	}
	    	
	    	if (!jo.isNull(keyTarget)) {
	    		target = jo.optString(keyTarget, "");
	    	}
	    	
	    	if (!jo.isNull(keyMessage)) {
	    		message = jo.optString(keyMessage, "");
	    	}
	    	
	    	if (!jo.isNull(keyCreateDatetime)) {
	    		createDatetime = jo.optString(keyCreateDatetime, "");
	    	}
	    	
	    	if (!jo.isNull(keyDeleteDatetime)) {
	    		deleteDatetime = jo.optString(keyDeleteDatetime, "");
	    	}
	    	
	    	if (!jo.isNull(keyTitle)) {
	    		title = jo.optString(keyTitle, "");
	    	}
	    	
	    	if (!jo.isNull(keyLevel)) {
	    		level = jo.optString(keyLevel, "");
	    	}
	    	
	    	if (!jo.isNull(keyTimeDiff)) {
	    		timeDiff = jo.optString(keyTimeDiff, "");
	    	}
	    	
	    	// Runs last so it sees the create_datetime just parsed; if the key is absent,
	    	// createDatetime keeps its earlier value, which is empty on a new object.
	    	updateTimeAgo();
		}
    }

	public void updateTimeAgo() {
		timeAgo = formatTimeAgo(createDatetime);
	}

}
