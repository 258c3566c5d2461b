package unnamed;

// Reads JSON text one character at a time, for JSONArray.
public final class JSONTokener {

	private final String source;
	private int index;

	public JSONTokener(String source) {
		this.source = source;
	}

	private char read() {
		return index < source.length() ? source.charAt(index++) : 0;
	}

	// The next character that is not white space, or 0 at the end of the text.
	public char nextClean() {
		char c;
		do {
			c = read();
		} while (c != 0 && c <= ' ');
		return c;
	}

	// Puts back the character read last, so that the following read gives it again.
	public void next() {
		if (index > 0) {
			index--;
		}
	}

	// Reads a string, a number, true, false, null or a nested array.
	public Object nextValue() throws JSONException {
		char c = nextClean();
		if (c == '"') {
			return nextString();
		}
		if (c == '[') {
			next();
			return new JSONArray(this);
		}
		StringBuffer text = new StringBuffer();
		while (c > ' ' && ",;]}[{\"".indexOf(c) < 0) {
			text.append(c);
			c = read();
		}
		if (c != 0) {
			next();
		}
		String word = text.toString();
		if (word.equals("true") || word.equals("false")) {
			return Boolean.valueOf(word);
		}
		if (word.equals("null")) {
			return null;
		}
		try {
			return word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0 ? (Object) Long.valueOf(word) : Double.valueOf(word);
		} catch (NumberFormatException e) {
			throw syntaxError(word.length() == 0 ? "Missing value" : "Unexpected value " + word);
		}
	}

	private String nextString() throws JSONException {
		StringBuffer text = new StringBuffer();
		for (char c = read(); c != '"'; c = read()) {
			if (c == 0 || c == '\n' || c == '\r') {
				throw syntaxError("Unterminated string");
			}
			if (c == '\\') {
				c = read();
				if (c == 'u' && index + 4 <= source.length()) {
					try {
						c = (char) Integer.parseInt(source.substring(index, index += 4), 16);
					} catch (NumberFormatException e) {
						throw syntaxError("Illegal escape");
					}
				} else if ("btnfr".indexOf(c) >= 0) {
					c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
				} else if ("\"\\/".indexOf(c) < 0) {
					throw syntaxError("Illegal escape");
				}
			}
			text.append(c);
		}
		return text.toString();
	}

	public JSONException syntaxError(String message) {
		return new JSONException(message + " at character " + index);
	}
}
