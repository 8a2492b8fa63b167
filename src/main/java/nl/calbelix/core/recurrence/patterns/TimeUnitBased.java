package nl.calbelix.core.recurrence.patterns;

import nl.calbelix.core.recurrence.enums.TimeUnit;

/**
 * <<Interface>> An interface for schedule patterns that have a time unit.
 *
 * @param <T>  The type of the class that implements this interface.
 */
public interface TimeUnitBased<T> {

    /**
     * Gets the time unit.
     *
     * @return The value of the property timeUnit
     */
    TimeUnit getTimeUnit();

    /**
     * Sets a new value for the time unit.
     *
     * @param timeUnit the new value
     * @return the same object, for chained method calls
     */
    T withTimeUnit(final TimeUnit timeUnit);
}
