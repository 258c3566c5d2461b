package unnamed;

import java.util.Vector;

/**
 * A JSONArray is an ordered sequence of values. Its external form is a string
 * wrapped in square brackets with commas between the values.
 */
public final class JSONArray {

	/**
	 * The Vector in which the JSONArray's items are stored.
	 */
	private Vector items;

	/**
	 * Construct a JSONArray from a JSONTokener.
	 * 
	 * @param x
	 *            A JSONTokener
	 * @throws JSONException
	 *             If there is a syntax error.
	 */
	public JSONArray(JSONTokener x) throws JSONException {
		this();
		// The opening bracket is consumed without being checked.
		x.nextClean();
		// An immediate ']' yields an empty array.
		if (x.nextClean() == ']') {
			return;
		}
		x.next();
		for (;;) {
			if (x.nextClean() == ',') {
				x.next();
				// A comma where a value is expected stores a null item.
				items.addElement(null);
			} else {
				x.next();
				items.addElement(x.nextValue());
			}
			switch (x.nextClean()) {
			case ',':
			// A semicolon separates items just like a comma.
			case ';':
				// A separator followed by ']' ends the array without adding a null item.
				if (x.nextClean() == ']') {
					return;
				}
				x.next();
				break;
			case ']':
				return;
			default:
				throw x.syntaxError("Expected a ',' or ']'");
			}
		}
	}

	/**
	 * Construct an empty JSONArray.
	 */
	public JSONArray() {
		this.items = new Vector();
	}

	/**
	 * Make a string from the items, separated by the given separator.
	 * 
	 * @return a list of items joined by the separator.
	 * @throws JSONException
	 *             If an item cannot be turned into a string.
	 */
	private String join(String separator) throws JSONException {
		int len = items.size();
		StringBuffer sb = new StringBuffer();
		int i;

		for (i = 0; i < len; i += 1) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(JSONUtil.valueToString(items.elementAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Make a JSON text of this JSONArray.
	 */
	public final String toString() {
		try {
			// Any failure converting an item makes this return null instead of throwing, so
			// callers must handle null.
			return '[' + this.join(",") + ']';
		} catch (Exception e) {
			return null;
		}
	}
}
