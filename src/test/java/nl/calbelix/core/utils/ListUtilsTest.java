/*
 * Tests the index lookups of ListUtils, which never throw, and its line parsing into maps and
 * splitting.
 */
package nl.calbelix.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class ListUtilsTest {

    @Test
    void getIsSafeOutsideTheListAndOnNulls() {
        List<String> list = Arrays.asList("a", null);
        assertEquals(Optional.of("a"), ListUtils.get(list, 0));
        // A null element and an index outside the list both give empty or the default.
        assertTrue(ListUtils.get(list, 1).isEmpty());
        assertEquals("x", ListUtils.getOrDefault(list, -1, "x"));
    }

    @Test
    void toMapParsesLinesWithOptions() {
        // A later key wins (a=3), lines with no separator or an empty key are skipped, and nothing
        // is trimmed by default.
        assertEquals(Map.of("a", "3", "b ", " 2"), ListUtils.toMap("a=1\nb = 2\na=3\nnone\n=blank"));
        ParserOptions options = ParserOptions.defaults().withLineSeparator(";").withValueSeparator(":")
                                             .withTrimmedKeys().withTrimmedValues();
        // Only the first value separator splits a line, so "x:y" stays whole.
        assertEquals(Map.of("a", "1", "b", "x:y"), ListUtils.toMap(" a : 1 ;b:x:y", options));
        // Empty trailing pieces are dropped, and null input gives an empty list.
        assertEquals(List.of("a", "b"), ListUtils.split("a,b,,", ","));
        assertTrue(ListUtils.split(null, ",").isEmpty());
    }
}
