/*
 * Holds captcha image and time strings read from a JSON object; both stay empty until parseFields
 * finds them.
 */
package unnamed;

import org.json.JSONObject;

public class CaptchaInfo extends JsonParseBase
{
	public final String keyCaptchaImg = "captcha_img";
	public final String keyCaptchaTime = "captcha_time";
	
	private String captchaImg = "";
	private String captchaTime = "";
	
	public String getCaptchaImg() {
		return captchaImg;
	}

	public String getCaptchaTime() {
		return captchaTime;
	}

	@Override
    protected void parseFields(JSONObject jo)
    {
		// A null object, or a key that is absent or JSON null, leaves the field at its previous
		// value.
		if (jo == null) return;   
		{
	    	if (!jo.isNull(keyCaptchaImg)) {
	    		captchaImg = jo.optString(keyCaptchaImg, "");
	    	}
	    	
	    	if (!jo.isNull(keyCaptchaTime)) {
	    		captchaTime = jo.optString(keyCaptchaTime, "");
	    	}
		}
    }

}
