/*
 * Reads WAN status from the "wan" member of a JSON object. That member carries the connection and
 * internet flags, a "device" object of interface settings, and a "model" array whose first entry
 * describes the model and its image. parseFields fills the fields in that order, and keys that are
 * missing or JSON null keep their empty defaults. Getters expose the parsed text, the model
 * display name, the image URL and file name, and whether the model entry lacks an old_path value.
 * getProtoLabel maps known protocol codes to display labels.
 */
package unnamed;

import org.json.JSONObject;

public class WanStatus extends JsonParseBase{

	
	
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
	private final String imageUrlKey="image_url";
	private final String oldPathKey="old_path";
	private final String origIfnameKey="_orig_ifname";
	private final String origBridgeKey="_orig_bridge";
	private final String usernameKey="username";
	private final String passwordKey="password";
	private final String internetKey="internet";
	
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
	private String username="";
	private String password="";
	private String imageFileName="";
	private String imageUrl="";
	private boolean oldPathFlag=false;

	private String internet="";
    

    
	public WanStatus(){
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
		this.imageUrl = "";
		this.oldPathFlag=false;
	}

	/**
	 * @return the proto, replaced by its display label
	 */
	public String getProtoLabel() {

		// Overwrites the stored proto with its label. After the first call, proto no longer equals
		// "static", "dhcp" or "wds", so later calls return the label unchanged. Any other value
		// passes through as it is.
		if(proto.equals("static"))
			proto="静态IP";
		else if(proto.equals("dhcp"))
			proto="动态IP";
		else if(proto.equals("wds"))
			proto="无线中继";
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

		// Everything is read from the "wan" member, so parseFields needs both data and that member
		// to be present.
		JSONObject wan = data.optJSONObject("wan");

		// connected and internet sit directly on the wan object, outside "device", so they are
		// read even when no device object is sent.
		if(!wan.isNull(connectedKey))
			this.connected = wan.optString(connectedKey, "");
		
		if(!wan.isNull(internetKey))
			this.internet = wan.optString(internetKey, "");
		
		if (wan.optJSONObject("device") != null) {
			JSONObject device = wan.optJSONObject("device");

			if (!device.isNull(ifnameKey))
				this.ifname = device.optString(ifnameKey, "");

			if (!device.isNull(protoKey))
				this.proto = device.optString(protoKey, "");

			if (!device.isNull(ipaddrKey))
				this.ipaddr = device.optString(ipaddrKey, "");

			if (!device.isNull(gatewayKey))
				this.gateway = device.optString(gatewayKey, "");

			if (!device.isNull(dnsKey))
				this.dns = device.optString(dnsKey, "");

			if (!device.isNull(netmaskKey))
				this.netmask = device.optString(netmaskKey, "");

			if (!device.isNull(spareDnsKey))
				this.spareDns = device.optString(spareDnsKey, "");

			if (!device.isNull(origIfnameKey))
				this.origIfname = device.optString(origIfnameKey, "");

			if (!device.isNull(origBridgeKey))
				this.origBridge = device.optString(origBridgeKey, "");

			if (!device.isNull(usernameKey))
				this.username = device.optString(usernameKey, "");

			if (!device.isNull(passwordKey))
				this.password = device.optString(passwordKey, "");
		}

		// Only the first element of "model" is read, and only when it is an object.
		if (wan.optJSONArray("model") != null && wan.optJSONArray("model").optJSONObject(0) != null) {
			JSONObject model = wan.optJSONArray("model").optJSONObject(0);

			if (!model.isNull(idKey))
				this.modelId = model.optString(idKey, "");

			if (!model.isNull(displayNameKey))
				this.modelName = model.optString(displayNameKey, "");

			if (!model.isNull(imagePathKey))
				this.imagePath = model.optString(imagePathKey, "/").replaceAll("\\/", "/");

			// image_url is stored separately, and imageFileName below comes from the path, not
			// from this URL.
			if (!model.isNull(imageUrlKey))
				this.imageUrl = model.optString(imageUrlKey, "/").replaceAll("\\/", "/");

			try {
				// Example: "a/b/model.png" yields "model.png". A path without a slash is kept
				// whole.
				imageFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
			} catch (Exception ex) {
				this.imagePath = null;
			}
			
			// Set only when a model entry exists. isNull is true for an absent or null old_path,
			// so isOldPath returns true in exactly that case and stays false otherwise.
			oldPathFlag=model.isNull(oldPathKey);
		}

	}

	public String getConnected() {
		return connected;
	}

	/**
	 * @return the internet
	 */
	public String getInternet() {
		return internet;
	}

	/**
	 * @return the display name
	 */
	public String getDisplayName() {
		return modelName;
	}

	/**
	 * @return the image url
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @return the image file name
	 */
	public String getFileName() {
		return imageFileName;
	}

	public boolean isOldPath() {
        return oldPathFlag;
    }

}
