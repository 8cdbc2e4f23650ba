package unnamed;

/**
 * Plain holder pairing a name with an int count.
 */
public class NamedCount {

	public String getName() {
		return name;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String name;
	private int count;
	public int getCount(){ 
		return count;
	}

}
