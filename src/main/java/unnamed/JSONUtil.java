/*
 * Turns a value into JSON text: null as null, strings quoted and escaped, other values by
 * toString, and NaN or infinite doubles rejected.
 */
package unnamed;

// Writes values as JSON text.
public final class JSONUtil {

	public static String valueToString(Object value) throws JSONException {
		if (value == null) {
			return "null";
		}
		if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
			throw new JSONException("JSON does not allow non-finite numbers");
		}
		if (!(value instanceof String)) {
			return value.toString();
		}
		String text = (String) value;
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int escape = "\"\\\b\t\n\f\r".indexOf(c);
			if (escape >= 0) {
				sb.append('\\').append("\"\\btnfr".charAt(escape));
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u").append("0000".substring(hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
