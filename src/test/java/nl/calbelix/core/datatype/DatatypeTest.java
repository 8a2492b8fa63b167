/*
 * Checks the Id, Json and RichText value types. It covers their empty cases, conversions, ordering
 * and string round trips.
 */
package nl.calbelix.core.datatype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DatatypeTest {

    @Test
    void idIsMadeAndRead() {
        assertTrue(Id.empty().isEmpty());
        // An id of "0" counts as empty, like Id.empty().
        assertTrue(Id.of("0").isEmpty());
        assertFalse(Id.of("abc").isEmpty());
        // A non-numeric id reads as 0 rather than throwing.
        assertEquals(0, Id.of("abc").asInt());
        assertEquals(42L, Id.of(42L).asLong());
        // The sequence number sits in the lowest bits of a flake id, so the long 5 reads back as
        // sequence number 5.
        assertEquals(5L, Id.of(5L).asFlakeId().getSequenceNumber());

        // Id.now() is in microseconds, so the window runs from the millisecond clock times 1000 up
        // to one millisecond past the second clock read.
        long before = System.currentTimeMillis() * 1000;
        long micros = Id.now().asLong();
        assertTrue(micros >= before && micros <= System.currentTimeMillis() * 1000 + 1000);
    }

    @Test
    void idOrderFollowsValuesAndIsConsistent() {
        // "Aa" and "BB" share a hash code; the hash code of the long one is Integer.MIN_VALUE.
        assertTrue(Id.of("Aa").compareTo(Id.of("BB")) != 0);
        Id big = Id.of("polygenelubricants");
        // Negating Integer.MIN_VALUE gives Integer.MIN_VALUE again, so this checks that the two
        // compare directions still have opposite signs.
        assertEquals(-Integer.signum(big.compareTo(Id.empty())), Integer.signum(Id.empty().compareTo(big)));
    }

    @Test
    void jsonKeepsOnlyWhatLooksLikeJson() {
        // JSON-looking text is kept as given; plain text and null both become "{}", and "[]"
        // counts as empty.
        assertEquals("[1, 2]", Json.of("[1, 2]").get());
        assertTrue(Json.of("[]").isEmpty());
        assertEquals("{}", Json.of("plain text").get());
        assertEquals("{}", Json.of(null).get());
    }

    @Test
    void richTextParsesAndSerialises() {
        // Only the first ';' separates type from text, so the semicolon inside the HTML stays in
        // the text.
        RichText html = RichText.fromString("text/html;<b>a;b</b>");
        assertEquals(RichText.HTML, html.getType());
        assertEquals("<b>a;b</b>", html.getText());
        assertEquals(RichText.PLAIN, RichText.of("no type").getType());

        // A newline in the text must survive toString and fromString, and so must the Markdown
        // type.
        String multiLine = RichText.of("line one\nline two", RichText.MARKDOWN).toString();
        RichText readBack = RichText.fromString(multiLine);
        assertEquals(RichText.MARKDOWN, readBack.getType());
        assertEquals("line one\nline two", readBack.getText());

        // A type outside the supported ones, such as an image type, is rejected.
        assertThrows(IllegalArgumentException.class, () -> RichText.of("x", "image/png"));
    }
}
