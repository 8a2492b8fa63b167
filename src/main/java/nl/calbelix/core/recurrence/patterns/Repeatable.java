package nl.calbelix.core.recurrence.patterns;

import java.time.LocalDateTime;

/**
 * <<Interface>> An interface to make a pattern repeatable, as in: repeating X times.
 *
 * @param <T>  The type of the class that implements this interface.
 */
public interface Repeatable<T extends RecurrencePattern> {

    /**
     * Gets the number of times the task should be repeated.
     *
     * @return The value of the property repeat
     */
    int getRepeat();

    /**
     * Sets the number of times the task should be repeated.
     *
     * @param repeat The new value for the property repeat
     */
    T withRepeat(final int repeat);

    /**
     * Gets the first occurrence.
     *
     * @return The value of the property firstOccurrence
     */
    LocalDateTime getFirstOccurrence();

    /**
     * Sets the first occurrence.
     *
     * @param firstOccurrence The new value for the property firstOccurrence
     */
    T withFirstOccurrence(final LocalDateTime firstOccurrence);
}
