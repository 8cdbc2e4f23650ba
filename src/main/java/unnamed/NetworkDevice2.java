/*
 * Holds one network device's interface settings and model details read from a JSON object, and
 * exposes the MAC, IP address and netmask through getters. parseFields reads the "device" object
 * into the interface fields. It reads the first entry of the "model" array into the model fields,
 * then derives an image file name from the image path. A key that is missing or JSON null leaves
 * its field at the empty default.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDevice2 extends JsonParseBase{

	public final String deviceKey="device";
	public final String modelKey="model";
	
	private final String ifnameKey="ifname";
	private final String typeKey="type";
	private final String protoKey="proto";
	private final String ipaddrKey="ipaddr";
	private final String netmaskKey="netmask";
	private final String origIfnameKey="_orig_ifname";
	private final String origBridgeKey="_orig_bridge";
	private final String dnsKey="dns";
	private final String connectedKey="connected";
	private final String idKey="id";
	private final String displayNameKey="display_name";
	private final String imagePathKey="image_path";
	private final String macKey="mac";
	
	/**
	 * Every parsed value is kept as a string, including connection state.
	 */
	private String ifname="";
	private String type="";
	private String proto="";
	private String ipaddr="";
	private String netmask="";
	private String dns="";
	private String modelId="";
	private String modelName="";
	private String modelImagePath="";
	private String origIfname="";
	private String origBridge="";
	private String connected="";
	private String imageFileName="";
	private String mac = "";

    

    /**
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @return the ipaddr
	 */
	public String getIpAddr() {
		return ipaddr;
	}


   
	@Override
	protected void parseFields(JSONObject data) {
	
	   if (data!=null)
		{
	    	// The device block and the model block are independent, so a missing "device" object
	    	// does not stop the "model" array from being read.
	    	JSONObject deviceObject = data.optJSONObject(deviceKey);
			
			if (deviceObject!=null)
			{
				// isNull is true for an absent key as well as an explicit JSON null, so both cases
				// keep the current value. optString turns numbers or booleans into their text
				// form.
				if (!deviceObject.isNull(ifnameKey))
					this.ifname = deviceObject.optString(ifnameKey, "");
				
				if (!deviceObject.isNull(typeKey))
					this.type = deviceObject.optString(typeKey,"");
				
				if (!deviceObject.isNull(protoKey))
					this.proto = deviceObject.optString(protoKey,"");
				
				if (!deviceObject.isNull(ipaddrKey))
					this.ipaddr = deviceObject.optString(ipaddrKey,"");
				
				if (!deviceObject.isNull(netmaskKey))
					this.netmask = deviceObject.optString(netmaskKey,"");
				
				if (!deviceObject.isNull(dnsKey))
					this.dns = deviceObject.optString(dnsKey,"");
				
				if (!deviceObject.isNull(connectedKey))
					this.connected = deviceObject.optString(connectedKey,"");
				
				if (!deviceObject.isNull(origIfnameKey))
					this.origIfname = deviceObject.optString(origIfnameKey,"");
				
				if (!deviceObject.isNull(origBridgeKey))
					this.origBridge = deviceObject.optString(origBridgeKey,"");
				
				if(!deviceObject.isNull(macKey))
					this.mac = deviceObject.optString(macKey,"");
			}
			
			JSONArray modelArray = data.optJSONArray(modelKey);
			
			if (modelArray!=null)
			{
				// Only the first model entry is read. An empty array or a non-object first element
				// ends parsing here, leaving the model fields and imageFileName empty.
				JSONObject modelObject = modelArray.optJSONObject(0);
				if (modelObject==null)
					return;
				
				if (!modelObject.isNull(idKey))
					this.modelId = modelObject.optString(idKey,"");
				
				if (!modelObject.isNull(displayNameKey))
					this.modelName = modelObject.optString(displayNameKey,"");
				
				if (!modelObject.isNull(imagePathKey))
					this.modelImagePath = modelObject.optString(imagePathKey,"/").replaceAll("\\/", "/");
				
				try{
					// Takes the text after the last slash: "img/dev/router.png" gives
					// "router.png". A path with no slash is kept whole, because lastIndexOf
					// returns -1 and substring then starts at 0.
					imageFileName = modelImagePath.substring(modelImagePath.lastIndexOf("/")+1);
				}catch(Exception ex){
					this.modelImagePath=null;
				}
			}
		}	
		
	}

	/**
	 * Each string field starts as "", so getters return empty text rather than null until parsing
	 * fills them.
	 */
	public NetworkDevice2(){
		super();
		
		this.ifname = "";
		this.type = "";
		this.proto = "";
		this.ipaddr = "";
		this.netmask = "";
		this.dns = "";
		this.modelId = "";
		this.modelName = "";
		this.modelImagePath = "";
		this.origIfname = "";
		this.origBridge = "";
		this.connected = "";
		this.imageFileName = "";
		this.mac="";
	}



	/**
	 * @return the netmask
	 */
	public String getNetmask() {
		return netmask;
	}

	

	
}
