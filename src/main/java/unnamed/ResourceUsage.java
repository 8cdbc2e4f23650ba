package unnamed;

import org.json.JSONObject;

/**
 * CPU and memory are read as ints, while disk is kept as text.
 */
public class ResourceUsage extends JsonParseBase {

	public final String cpuKey = "cpu";
	public final String memoryKey = "memory";
	public final String diskKey = "disk";

	private int cpuValue = 0;
	private int memoryValue = 0;
	private String diskValue = "";

	public int getCpuValue() {
		return cpuValue;
	}

	public int getMemoryValue() {
		return memoryValue;
	}

	
	
	
	
	@Override
	protected void parseFields(JSONObject resourceUsageJSONObject) {
		if (resourceUsageJSONObject == null) {
			return;
		}
		if (!resourceUsageJSONObject.isNull(cpuKey)) {
			// optInt turns numeric strings into ints, dropping any fraction, e.g. "37.9" becomes
			// 37. Non-numeric text gives 0.
			cpuValue = resourceUsageJSONObject.optInt(cpuKey, 0);
		}
		if (!resourceUsageJSONObject.isNull(memoryKey)) {
			memoryValue = resourceUsageJSONObject.optInt(memoryKey, 0);
		}
		if (!resourceUsageJSONObject.isNull(diskKey)) {
			diskValue = resourceUsageJSONObject.optString(diskKey, "");
		}
	}

	public String getDiskValue() {
		return diskValue;
	}

}
