package unnamed;

/**
 * The empty check for texts from the box and from input fields.
 */
public final class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
