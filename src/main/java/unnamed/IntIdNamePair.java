/*
 * Holds an integer id and an HTML-unescaped name parsed from a JSON object.
 */
package unnamed;

import android.text.Html;

import org.json.JSONObject;

public class IntIdNamePair extends JsonParseBase
{
	private final String keyId = "id";
	private final String keyName = "name";
	
    private int id;
    private String name = "";

	public int getId() {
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
	    	// Unlike the name, id is rewritten on every parse: a missing or non-numeric "id"
	    	// yields -1.
	    	this.id = jo.optInt(keyId, -1);
	    	if (!jo.isNull(keyName)) {
	    		name = jo.optString(keyName, "");
	    		name = Html.fromHtml(name).toString();
	    	}    	    	   		
    	}
    }

}
