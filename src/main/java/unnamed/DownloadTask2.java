/*
 * Holds one download task's fields as strings copied from a JSON object under keys such as gid,
 * status, size, speed and progress. parseFields is the only writer, and each getter returns the
 * stored text unchanged, so callers must parse numbers such as progress or speed themselves.
 */
package unnamed;

import org.json.JSONObject;

public class DownloadTask2 extends JsonParseBase
{
	private final String keyGid = "gid";
	private final String keyStatus = "status";
	private final String keySize = "size";
	private final String keySpeed = "speed";
	private final String keyProgress = "progress";
	private final String keyEta = "eta";
	private final String keyName = "name";
	private final String keyPath = "path";
	private final String keyType = "type";
	
    private String gid = "";
    private String status = "";
    private String size = "";
    private String speed = "";
    private String progress = "";
    private String eta = "";
    private String name = "";
    private String path = "";
    private String type = "";
    
	public String getGid() {
		return gid;
	}

	public String getStatus() {
		return status;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
    	// Null input returns early and leaves every field as it was.
    	if (jo == null) return;
    	
    	// Each key is copied only when present and not JSON null; optString turns numbers into
    	// text, so a speed of 1024 becomes "1024", and an absent key keeps the previous value
    	// rather than clearing it.
    	if (!jo.isNull(keyGid)) {
    		gid = jo.optString(keyGid, "");
    	}    	    		
		
		if (!jo.isNull(keyStatus)) {
    		status = jo.optString(keyStatus, "");
    	}    	    		
		
		if (!jo.isNull(keySize)) {
    		size = jo.optString(keySize, "");
    	}    	    		
		
		if (!jo.isNull(keySpeed)) {
    		speed = jo.optString(keySpeed, "");
    	}    	    		
		
		if (!jo.isNull(keyProgress)) {
    		progress = jo.optString(keyProgress, "");
    	}    	    		
		
		if (!jo.isNull(keyEta)) {
    		eta = jo.optString(keyEta, "");
    	}    	    		
		
		if (!jo.isNull(keyName)) {
    		name = jo.optString(keyName, "");
    	}    	    		
		
		if (!jo.isNull(keyPath)) {
    		path = jo.optString(keyPath, "");
    	}    	    		
		
		if (!jo.isNull(keyType)) {
    		type = jo.optString(keyType, "");
    	}    	    		
    }

	public String getSize() {
		return size;
	}

	public String getSpeed() {
		return speed;
	}

	public String getProgress() {
		return progress;
	}

	public String getEta() {
		return eta;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}
}
