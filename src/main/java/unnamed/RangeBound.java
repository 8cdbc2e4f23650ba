/*
 * Two-value marker for the lower or upper end of a range.
 */
package unnamed;

public enum RangeBound {
	MIN, MAX
}
