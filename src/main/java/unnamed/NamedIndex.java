package unnamed;

/**
 * Plain holder pairing a label with an int index.
 */
public class NamedIndex {

	private String label;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private int index;

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}

}
