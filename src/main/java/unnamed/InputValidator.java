package unnamed;

/**
 * Checks of texts typed into the login, register and network forms.
 */
public final class InputValidator {

	private static final String IP_PART = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

	public static boolean isLengthInRange(String text, int min, int max) {
		return text.length() >= min && text.length() <= max;
	}

	/** Only printable ASCII: letters, digits, signs and the space. */
	public static boolean isPrintableAscii(String text) {
		return text.matches("[\\x20-\\x7E]*");
	}

	/** Dot-separated labels of letters, digits and hyphens, as in a host name. */
	public static boolean isValidHost(String text) {
		return text.matches("[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*");
	}

	/** An IPv4 address in dotted decimal, e.g. "192.168.1.1". */
	public static boolean isValidIp(String text) {
		return text.matches(IP_PART + "(\\." + IP_PART + "){3}");
	}

	/** An IPv4 address whose bits are ones followed by zeros, e.g. "255.255.255.0". */
	public static boolean isValidNetmask(String text) {
		if (!isValidIp(text)) {
			return false;
		}
		long bits = 0;
		for (String part : text.split("\\.")) {
			bits = (bits << 8) | Integer.parseInt(part);
		}
		long hostBits = ~bits & 0xFFFFFFFFL;
		return bits != 0 && (hostBits & (hostBits + 1)) == 0;
	}
}
