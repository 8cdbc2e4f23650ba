/*
 * Holds disk usage figures and a path, each kept as the text the JSON carries, so a numeric 512 is
 * stored as "512" and never converted; parseFields fills them and the getters return what it
 * stored.
 */
package unnamed;

import org.json.JSONObject;

public class DiskUsage extends JsonParseBase
{
	  private final String keyTotal = "total";
	  private final String keyFree = "free";
	  private final String keyUsed = "used";
	  private final String keyPercentUsed = "percentUsed";
	  private final String keyPath = "path";
	  
	  private String total = "";
	  private String free = "";
	  private String used = "";
	  private String percentUsed = "";
	  private String path = "";
	  
	  
	public String getTotal() {
		return total;
	}

	public String getUsed() {
		return used;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
		if (jo == null) return;
		{
		 // Each field is overwritten only when its key is present and not JSON null; otherwise it
		 // keeps its prior value, which is empty on a fresh object.
		 if (!jo.isNull(keyTotal)) {
			 total = jo.optString(keyTotal, "");
	     }
		 if (!jo.isNull(keyFree)) {
			 free = jo.optString(keyFree, "");
	     }
		 if (!jo.isNull(keyPercentUsed)) {
			 percentUsed = jo.optString(keyPercentUsed, "");
	     }
		 if (!jo.isNull(keyUsed)) {
			 used = jo.optString(keyUsed, "");
	     }
		 if (!jo.isNull(keyPath)) {
			 path = jo.optString(keyPath, "");
	     }
		}
    }

	public String getPercentUsed() {
		return percentUsed;
	}

	public String getPath() {
		return path;
	}
}
