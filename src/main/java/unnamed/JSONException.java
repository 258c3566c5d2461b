package unnamed;

// Thrown when JSON text cannot be read or a value cannot be written as JSON.
public final class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}
}
