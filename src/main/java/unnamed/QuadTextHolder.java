package unnamed;

/**
 * Four string slots, each starting as "". A getter returns null only if null was passed to its
 * setter.
 */
public class QuadTextHolder {
	private String firstValue = "";
	private String secondValue = "";

	public String getFirstValue() {
		return firstValue;
	}
	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}
	public String getThirdValue() {
		return thirdValue;
	}
	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}
	public String getFourthValue() {
		return fourthValue;
	}
	public void setFourthValue(String fourthValue) {
		this.fourthValue = fourthValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}
	private String thirdValue = "";
	private String fourthValue = "";
	

}
