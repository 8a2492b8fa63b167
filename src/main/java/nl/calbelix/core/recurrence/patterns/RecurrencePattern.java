package nl.calbelix.core.recurrence.patterns;

import java.time.LocalDateTime;
import java.util.Optional;

/**
 * <<Abstract Class>> The base class for all recurrence patterns.
 */
public abstract class RecurrencePattern {

    /**
     * <<Static Method>> Creates a new pattern with a fixed delay between two occurrences.
     *
     * @return A new FixedDelayPattern, with a delay of one minute until it is changed
     */
    public static FixedDelayPattern fixedDelay() {
        // Each call returns a new pattern. Until it is changed, the delay is one minute, so 10:00
        // gives 10:01.
        return new FixedDelayPattern();
    }

    /**
     * <<Getter>> Gets the unique type code for this scheduled pattern.
     *
     * @return the value of typeCode
     */
    protected abstract String getTypeCode();

    /**
     * Gets the next occurrence for this pattern in relation to the last (past) occurrence.
     *
     * @param lastOccurrence   The last (past) occurrence
     * @return An optional, hopefully containing the next (future) occurrence
     */
    public abstract Optional<LocalDateTime> getNextOccurrence(final LocalDateTime lastOccurrence);
}
