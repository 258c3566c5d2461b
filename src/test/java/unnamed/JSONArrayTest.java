/*
 * Checks that a JSONArray read through a JSONTokener prints back in compact form, covering nested
 * arrays, string escapes, the ';' and ',' separators, empty items and malformed input.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class JSONArrayTest {

    private static String canonical(String text) throws JSONException {
        return new JSONArray(new JSONTokener(text)).toString();
    }

    @Test
    public void readsAndWritesBackValuesAndNestedArrays() throws JSONException {
        assertEquals("[1,\"two\",null,[3,true]]", canonical("[1, \"two\", null, [3, true]]"));
        assertEquals("[\"a \\\"q\\\" \\\\ \\n\",-2.5,false]", canonical(" [ \"a \\\"q\\\" \\\\ \\n\" , -2.5 , false ] "));
    }

    @Test
    public void separatorsAndEmptyItems() throws JSONException {
        // A semicolon separates items like a comma, and a trailing comma adds no element, whereas
        // a leading comma yields a null element.
        assertEquals("[1,2]", canonical("[1;2,]"));
        assertEquals("[null,1]", canonical("[,1]"));
        assertEquals("[]", canonical("[]"));
    }

    @Test
    public void syntaxErrorsThrow() {
        String[] broken = { "[1 2]", "[\"open]", "[1,{}]" };
        for (String text : broken) {
            try {
                canonical(text);
                fail(text);
            } catch (JSONException e) {
                // Only this input has its message checked; the other two need only throw
                // JSONException.
                if (text.equals("[1 2]")) {
                    assertTrue(e.getMessage(), e.getMessage().startsWith("Expected a ',' or ']'"));
                }
            }
        }
    }
}
