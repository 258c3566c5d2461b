package unnamed;

/**
 * Writes values as JSON text.
 */
public final class JSONUtil {

	/**
	 * null as null, a string quoted and escaped, a nested JSONArray by its toString, a number or a
	 * boolean as written.
	 */
	public static String valueToString(Object value) throws JSONException {
		if (value == null) {
			return "null";
		}
		if (value instanceof String) {
			return quote((String) value);
		}
		if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
			throw new JSONException("JSON does not allow non-finite numbers");
		}
		return value.toString();
	}

	private static String quote(String text) {
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '"':
			case '\\':
				sb.append('\\').append(c);
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < ' ') {
					String hex = Integer.toHexString(c);
					sb.append("\\u").append("0000".substring(hex.length())).append(hex);
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}
}
