/*
 * Holds a WAN connection's settings read from a JSON object: interface, protocol, addresses,
 * gateway, DNS servers, connection state and login credentials. It also keeps details of the first
 * model entry. parseFields fills the device fields from the "device" object and the model fields
 * from the first element of the "model" array, then derives an image file name from the image
 * path. Keys that are missing or JSON null leave their field empty, and the getters return the
 * stored text.
 */
package unnamed;

import org.json.JSONObject;

public class WanConnection extends JsonParseBase{

	public final String deviceKey="device";
	public final String modelKey="model";
	
	private final String ifnameKey="ifname";
	private final String protoKey="proto";
	private final String ipaddrKey="ipaddr";
	private final String gatewayKey="gateway";
	private final String dnsKey="dns";
	private final String netmaskKey="netmask";
	private final String spareDnsKey="spareDns";
	private final String connectedKey="connected";
	private final String idKey="id";
	private final String displayNameKey="display_name";
	private final String imagePathKey="image_path";
	private final String origIfnameKey="_orig_ifname";
	private final String origBridgeKey="_orig_bridge";
	private final String usernameKey="username";
	private final String passwordKey="password";
	
	private String ifname="";
	private String proto="";
	private String ipaddr="";
	private String gateway="";
	private String dns="";
	private String netmask="";
	private String spareDns="";
	private String connected="";
	private String modelId="";
	private String modelName="";
	private String imagePath="";
	private String origIfname="";
	private String origBridge="";
	/**
	 * Credentials are stored as the strings sent in the JSON and returned unchanged by getUsername
	 * and getPassword.
	 */
	private String username="";
	private String password="";
	private String imageFileName="";

    

    /**
	 * @return the proto
	 */
	public String getProto() {
		return proto;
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
			// optJSONObject returns null when "device" is missing or is not an object. In that
			// case every device field keeps its empty default.
			if (data.optJSONObject(deviceKey)!=null)
			{
				JSONObject device = data.optJSONObject(deviceKey);
				
				// Each guard skips absent or null keys, so a partial device object only updates
				// the fields it carries.
				if (!device.isNull(ifnameKey))
					this.ifname = device.optString(ifnameKey, "");
				
				if (!device.isNull(protoKey))
					this.proto = device.optString(protoKey,"");
				
				if (!device.isNull(ipaddrKey))
					this.ipaddr = device.optString(ipaddrKey,"");
				
				if (!device.isNull(gatewayKey))
					this.gateway = device.optString(gatewayKey,"");
				
				if (!device.isNull(dnsKey))
					this.dns = device.optString(dnsKey,"");
				
				if (!device.isNull(netmaskKey))
					this.netmask = device.optString(netmaskKey,"");
				
				if (!device.isNull(spareDnsKey))
					this.spareDns = device.optString(spareDnsKey,"");
				
				if (!device.isNull(connectedKey))
					this.connected = device.optString(connectedKey,"");
				
				if (!device.isNull(origIfnameKey))
					this.origIfname = device.optString(origIfnameKey,"");
				
				if (!device.isNull(origBridgeKey))
					this.origBridge = device.optString(origBridgeKey,"");
				
				if (!device.isNull(usernameKey))
					this.username = device.optString(usernameKey,"");
				
				if (!device.isNull(passwordKey))
					this.password = device.optString(passwordKey,"");
			}
			
			// Both the array and its first element must be present, and the element must be an
			// object. Only index 0 is read, so any further model entries are ignored.
			if (data.optJSONArray(modelKey)!=null && data.optJSONArray(modelKey).optJSONObject(0)!=null)
			{
				JSONObject model = data.optJSONArray(modelKey).optJSONObject(0);
				
				if (!model.isNull(idKey))
					this.modelId = model.optString(idKey,"");
				
				if (!model.isNull(displayNameKey))
					this.modelName = model.optString(displayNameKey,"");
				
				if (!model.isNull(imagePathKey))
					this.imagePath = model.optString(imagePathKey,"/").replaceAll("\\/", "/");
				
				try{
					// Example: "images/wan.png" yields "wan.png". With no slash, lastIndexOf gives
					// -1 and the whole path is taken.
					imageFileName = imagePath.substring(imagePath.lastIndexOf("/")+1);
				}catch(Exception ex){
					this.imagePath=null;
				}
			}
		}	
		
	}

	/**
	 * Every string field starts as "", so getters never return null before parseFields runs.
	 */
	public WanConnection(){
		super();
		
		this.ifname = "";
		this.proto = "";
		this.ipaddr = "";
		this.gateway = "";
		this.dns = "";
		this.netmask = "";
		this.spareDns = "";
		this.connected = "";
		this.modelId = "";
		this.modelName = "";
		this.imagePath = "";
		this.origIfname = "";
		this.origBridge = "";
		this.username = "";
		this.password = "";
		this.imageFileName = "";
	}



	/**
	 * @return the gateway
	 */
	public String getGateway() {
		return gateway;
	}



    /**
	 * @return the dns
	 */
	public String getDns() {
		return dns;
	}



	/**
	 * @return the netmask
	 */
	public String getNetmask() {
		return netmask;
	}



	/**
	 * @return the spareDns
	 */
	public String getSpareDns() {
		return spareDns;
	}



	/**
	 * @return the connected
	 */
	public String getConnected() {
		// Returned as the raw text from the JSON, not converted to a boolean.
		return connected;
	}



	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}



	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	
}
