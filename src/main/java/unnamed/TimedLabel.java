package unnamed;

/**
 * Plain holder for a label, an int index and a long timestamp.
 */
public class TimedLabel {
	private String label;
	private int index;
	private long timestamp;
	
	public long getTimestamp() {
		return timestamp;
	}


	public void setIndex(int index) {
		this.index = index;
	}


	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
}
