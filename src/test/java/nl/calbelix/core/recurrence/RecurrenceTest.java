/*
 * Tests TimeUnit lookups by name, code and ChronoUnit, and unknown codes give an empty result.
 * Also tests the fixed-delay pattern's next occurrence: its one-minute default, a changed
 * interval, and a monthly unit starting from a month's last day.
 */
package nl.calbelix.core.recurrence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import nl.calbelix.core.recurrence.enums.TimeUnit;
import nl.calbelix.core.recurrence.patterns.RecurrencePattern;

import org.junit.jupiter.api.Test;

class RecurrenceTest {

    @Test
    void timeUnitIsFoundByNameCodeAndChronoUnit() {
        assertEquals(Optional.of(TimeUnit.MINUTELY), TimeUnit.findByName("Minutely"));
        assertEquals(Optional.of(TimeUnit.MONTHLY), TimeUnit.findByCode("m"));
        assertEquals(Optional.of(TimeUnit.WEEKLY), TimeUnit.findByTemporalUnit(ChronoUnit.WEEKS));
        // An unknown code gives an empty Optional rather than throwing.
        assertTrue(TimeUnit.findByCode("X").isEmpty());
    }

    @Test
    void fixedDelayPatternGivesTheNextOccurrence() {
        LocalDateTime ten = LocalDateTime.of(2026, 1, 31, 10, 0);
        // With nothing changed, the fixed delay is one minute.
        assertEquals(Optional.of(ten.plusMinutes(1)), RecurrencePattern.fixedDelay().getNextOccurrence(ten));

        RecurrencePattern quarter = RecurrencePattern.fixedDelay().withInterval(15).withTimeUnit(TimeUnit.MINUTELY);
        assertEquals(Optional.of(ten.plusMinutes(15)), quarter.getNextOccurrence(ten));

        RecurrencePattern monthly = RecurrencePattern.fixedDelay().withTimeUnit(TimeUnit.MONTHLY);
        // One month after January 31 lands on February 28 rather than running into March.
        assertEquals(Optional.of(LocalDateTime.of(2026, 2, 28, 10, 0)), monthly.getNextOccurrence(ten));
    }
}
