/*
 * Checks the dummy localized strings: by default every lookup is empty, and when built with true,
 * a lookup returns the key itself.
 */
package nl.calbelix.core.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class LocalizedStringsDummyTest {

    @Test
    void dummyGivesNothingOrTheKey() {
        LocalizedStrings strings = new LocalizedStringsDummy();
        assertTrue(strings.get("greeting").isEmpty());
        assertEquals(Optional.of("greeting"), new LocalizedStringsDummy(true).get("greeting"));
    }
}
