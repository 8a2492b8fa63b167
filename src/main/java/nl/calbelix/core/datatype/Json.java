/*
 * Holds a string that looks like JSON, replacing anything else with an empty object, and reports
 * whether it is one of the empty forms.
 */
package nl.calbelix.core.datatype;

import java.util.Arrays;

public class Json {

    public static final String EMPTY_HASH = "{}";
    public static final String EMPTY_ARRAY = "[]";
    public static final String NULL_STRING = "null";

    public static final String DEFAULT = EMPTY_HASH;

    private final String json;

    private Json(String json) {
        // The stored text is untrimmed, so " {} " is kept as is and isEmpty does not treat it as
        // empty.
        this.json = mayBeJson(json) ? json : DEFAULT;
    }

    public static Json of(String json) {
        return new Json(json);
    }

    public boolean isEmpty() {
        return Arrays.asList(EMPTY_HASH, EMPTY_ARRAY, NULL_STRING).contains(json);
    }

    public boolean isPresent() {
        return !isEmpty();
    }

    public String get() {
        return json;
    }

    public static boolean mayBeJson(String str) {
        if (str == null) {
            return false;
        }
        str = str.trim();
        // Only the first and last characters are checked, so "{x}" passes.
        return str.equals(NULL_STRING)
            || (str.startsWith("{") && str.endsWith("}"))
            || (str.startsWith("[") && str.endsWith("]"));
    }

    @Override
    public String toString() {
        return get();
    }
}
