/*
 * Holds one network device record parsed from a JSON object: identifiers, address and host name as
 * strings, plus three booleans derived from string codes. The status code sets online, the
 * activity value sets active and the hasCloudStorage value sets the cloud storage flag; all are
 * written only by parseFields.
 */
package unnamed;

import org.json.JSONObject;

public class NetworkDevice extends JsonParseBase
{

	public final String keyId = "id";
	public final String keyAccountId = "account_id";
	public final String keySn = "sn";
	public final String keyLocalUserId = "local_user_id";
	public final String keyCreateTime = "create_time";
	public final String keyIp = "ip";
	public final String keyStatus = "status";
	public final String keyNataddress = "nataddress";
	public final String keyActivity = "activity";
	public final String keyHasCloudStorage = "hasCloudStorage";
	public final String keyHostname = "hostname";
	
	private String id = "";
	private String accountId = "";
	private String sn = "";
	private String localUserId = "";
	private String createTime = "";
	private String ip = "";
	private boolean online = false; // 0（正常）和1（未上线）
	private String status = "";
	private boolean active = false;
	private String natAddress = "";
	private boolean hasCloudStorage = false;
	private String hostname = "";
	
	public String getSn() {
		return sn;
	}

	
	public String getLocalUserId() {
		return localUserId;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
		// A null object leaves every field unchanged; each key that is absent or JSON null also
		// keeps the field's previous value.
		if (jo == null) return;   
		{
	    	if (!jo.isNull(keyId)) {
	    		id = jo.optString(keyId, "");
	    	}
	    	
	    	if (!jo.isNull(keyAccountId)) {
	    		accountId = jo.optString(keyAccountId, "");
	    	}   
	    	
	    	if (!jo.isNull(keySn)) {
	    		sn = jo.optString(keySn, "");
	    	}
	    	
	    	if (!jo.isNull(keyLocalUserId)) {
	    		localUserId = jo.optString(keyLocalUserId, "");
	    	}
	    	
	    	if (!jo.isNull(keyCreateTime)) {
	    		createTime = jo.optString(keyCreateTime, "");
	    	}
	    	
	    	if (!jo.isNull(keyIp)) {
	    		ip = jo.optString(keyIp, "");
	    	}
	    	
	    	// online follows status only when the key is present: exactly "0" means online, and
	    	// any other text, such as "1" or "00", means offline. An absent status leaves both as
	    	// they were.
	    	if (!jo.isNull(keyStatus)) {
	    		status = jo.optString(keyStatus, "");
	    		if (status.equals("0")) {
	    			online = true;
	    		}
	    		else {
	    			online = false;
	    		}
	    	}
	    	
	    	if (!jo.isNull(keyNataddress)) {
	    		natAddress = jo.optString(keyNataddress, "");	    		
	    	}
	    	
	    	if (!jo.isNull(keyActivity)) {
	    		String tmpActivity = jo.optString(keyActivity, "");	    		
				// An empty value or "0" gives false, and anything else, such as "1" or "2", gives
				// true; the same rule is used for hasCloudStorage below.
				active = tmpActivity.equals("") || tmpActivity.equals("0") ? false : true;
	    	}
	    	
	    	if (!jo.isNull(keyHasCloudStorage)) {
	    		String tmpCloudStorage = jo.optString(keyHasCloudStorage, "");	    		
				hasCloudStorage = tmpCloudStorage.equals("") || tmpCloudStorage.equals("0") ? false : true;
	    	}
	    	
	    	if (!jo.isNull(keyHostname)) {
	    		hostname = jo.optString(keyHostname, "");	    		
	    	}
		}
    }


	public String getIp() {
		return ip;
	}


	public String getNatAddress() {
		return natAddress;
	}


	public boolean isOnline() {
		return online;
	}


	public String getStatus() {
		return status;
	}


	public boolean isActive() {
		return active;
	}


	public String getHostname() {
		return hostname;
	}
 
}
