/*
 * Holds a user profile (id, mail, name, nick, phone) as strings copied from a JSON object by
 * parseFields; only mail and name have getters.
 */
package unnamed;

import org.json.JSONObject;

public class UserProfile extends JsonParseBase
{

	public final String keyId = "id";
	public final String keyMail = "mail";
	public final String keyName = "name";
	public final String keyNick = "nick";
	public final String keyPhone = "phone";
	
	private String id = "";
	private String mail = "";
	private String name = "";
	private String nick = "";
	private String phone = "";

	public String getMail() {
		return mail;
	}

	public String getName() {
		return name;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
		if (jo == null) return;   
		{
			
	    	// Each key is copied only when present and not JSON null, so an absent key keeps the
	    	// field's earlier value, which is empty on a new object.
	    	if (!jo.isNull(keyId)) {
	    		id = jo.optString(keyId, "");
	    	}
	    	
	    	if (!jo.isNull(keyMail)) {
	    		mail = jo.optString(keyMail, "");
	    	}
	    	
	    	if (!jo.isNull(keyName)) {
	    		name = jo.optString(keyName, "");
	    	}
	    	
	    	if (!jo.isNull(keyNick)) {
	    		nick = jo.optString(keyNick, "");
	    	}
	    	
	    	if (!jo.isNull(keyPhone)) {
	    		phone = jo.optString(keyPhone, "");
	    	}
		}
    }

}
