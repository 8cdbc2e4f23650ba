/*
 * Holds a string id and a display name parsed from JSON, with the name unescaped from HTML.
 */
package unnamed;

import android.text.Html;

import org.json.JSONObject;

public class IdNamePair extends JsonParseBase
{
	private final String keyId = "id";
	private final String keyName = "name";
    
    private String id = "";
	private String name = "";
    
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
	    		// Html.fromHtml decodes entities and drops tags, so "A&amp;B" is stored as "A&B".
	    		name = Html.fromHtml(name).toString();
	    	}
       	}
    }
}
