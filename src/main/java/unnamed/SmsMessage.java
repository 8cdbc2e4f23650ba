package unnamed;

import org.json.JSONObject;

/**
 * One SMS record. Fields whose keys are absent or null stay null, except the subject getter, which
 * returns "" in that case.
 */
public class SmsMessage extends JsonParseBase {

	private String address;
	private String body;
	private String date;
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String messageType) {
		this.type = messageType;
	}

	private String id;
	private boolean backuped;
	private String person;
	private String protocol;
	private String read;
	private String replayPathPresent;
	private String serviceCenter;
	private String status;
	private String subject;
	private String threadId;

	/**
	 * Some key names are public, so callers can use the same names when building or reading the
	 * JSON.
	 */
	public final String addressKey = "address";
	public final String bodyKey = "body";
	public final String dateKey = "date";
	public final String idKey = "id";
	private final String isBackupedKey = "isBackuped";
	private final String personKey = "person";
	public final String protocolKey = "protocol";
	public final String readKey = "read";
	public final String statusKey = "status";
	public final String replayPathPresentKey = "replay_path_present";
	private final String serviceCenterKey = "service_center";
	private final String subjectKey = "subject";
	private final String threadIdKey = "thread_id";
	private final String typeKey = "type";

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	protected void parseFields(JSONObject smsJSONObject) {
		if (smsJSONObject == null) {
			return;
		}
		if (!smsJSONObject.isNull(addressKey)) {
			address = smsJSONObject.optString(addressKey, "");
		}
		if (!smsJSONObject.isNull(bodyKey)) {
			body = smsJSONObject.optString(bodyKey, "");
		}
		if (!smsJSONObject.isNull(dateKey)) {
			date = smsJSONObject.optString(dateKey, "");
		}
		if (!smsJSONObject.isNull(idKey)) {
			id = smsJSONObject.optString(idKey, "");
		}
		if (!smsJSONObject.isNull(isBackupedKey)) {
			// The value is read as text, so both JSON true and the string "true" (in any case)
			// give true. Any other text gives false.
			backuped = Boolean.parseBoolean(smsJSONObject.optString(isBackupedKey, ""));
		}
		if (!smsJSONObject.isNull(personKey)) {
			person = smsJSONObject.optString(personKey, "");
		}
		if (!smsJSONObject.isNull(statusKey)) {
			status = smsJSONObject.optString(statusKey, "");
		}
		if (!smsJSONObject.isNull(protocolKey)) {
			protocol = smsJSONObject.optString(protocolKey, "");
		}
		if (!smsJSONObject.isNull(readKey)) {
			read = smsJSONObject.optString(readKey, "");
		}
		if (!smsJSONObject.isNull(replayPathPresentKey)) {
			replayPathPresent = smsJSONObject.optString(replayPathPresentKey, "");
		}
		if (!smsJSONObject.isNull(serviceCenterKey)) {
			serviceCenter = smsJSONObject.optString(serviceCenterKey, "");
		}
		if (!smsJSONObject.isNull(subjectKey)) {
			subject = smsJSONObject.optString(subjectKey, "");
		}
		if (!smsJSONObject.isNull(threadIdKey)) {
			threadId = smsJSONObject.optString(threadIdKey, "");
		}
		if (!smsJSONObject.isNull(typeKey)) {
			type = smsJSONObject.optString(typeKey, "");
		}

	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		SmsMessage other = (SmsMessage)obj;
		if (id == null){		
			if (other.id != null){
				return false;
			}
		} else {
			if (!id.equals(other.id)){
				return false;
			}
		}
		return true;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getReplayPathPresent() {
		return replayPathPresent;
	}

	public void setReplayPathPresent(String replayPathPresent) {
		this.replayPathPresent = replayPathPresent;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public String getServiceCenter() {
		return serviceCenter;
	}

	public void setServiceCenter(String serviceCenter) {
		this.serviceCenter = serviceCenter;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubject() {
		// Converts a missing subject to "" so callers can use it without a null check.
		return subject == null ? "" : subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

}
