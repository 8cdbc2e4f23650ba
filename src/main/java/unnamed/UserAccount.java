/*
 * Holds one user account parsed from JSON: id, name, role and cloud account, plus a photo path and
 * URL with the file name taken from the path. Unlike the string fields that start empty, the three
 * photo fields stay null until their keys appear.
 */
package unnamed;

import org.json.JSONObject;

public class UserAccount extends JsonParseBase
{

	public final String keyId = "id";
	public final String keyName = "name";
	public final String keyPhotoPath = "photo_path";
	public final String keyPhotoUrl = "photo_url";
	public final String keyRole = "role";
	public final String keyCloudAccount = "cloud_account";
	
	private String id = "";
	private String name = "";
	/**
	 * Null, not empty, until parseFields finds a non-null "photo_url", so callers of getPhotoUrl
	 * must allow for that.
	 */
	private String photoUrl = null;
	private String photoPath = null;
	private String photoFileName = null;
	private String role = "";
	private String cloudAccount = "";
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
		if (jo == null) return;   
		{
			
	    	if (!jo.isNull(keyId)) {
	    		id = jo.optString(keyId, "");
	    	}
	    	
	    	if (!jo.isNull(keyName)) {
	    		name = jo.optString(keyName, "");
	    	}
	    	
	    	if (!jo.isNull(keyPhotoPath)) {
	    		photoPath = jo.optString(keyPhotoPath, "\\/").replaceAll("\\/", "/");
	    		
	    		// The file name is the part after the last slash, e.g. "/photos/u1.jpg" gives
	    		// "u1.jpg"; it is set only together with photoPath.
	    		photoFileName = photoPath.substring(photoPath.lastIndexOf("/") + 1);
	    	}
	    	
	    	if (!jo.isNull(keyPhotoUrl)) {
	    		photoUrl = jo.optString(keyPhotoUrl, "/").replaceAll("\\/", "/");
	    	}
	    	
	    	if (!jo.isNull(keyRole)) {
	    		role = jo.optString(keyRole, "");
	    	}
	    	
	    	if (!jo.isNull(keyCloudAccount)) {
	    		cloudAccount = jo.optString(keyCloudAccount, "");
	    	}
		}
    }

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getPhotoFileName() {
		return photoFileName;
	}

	public String getRole() {
		return role;
	}

	public String getCloudAccount() {
		return cloudAccount;
	}

}
