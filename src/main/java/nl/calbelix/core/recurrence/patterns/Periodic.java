package nl.calbelix.core.recurrence.patterns;

/**
 * <<Interface>> An interface for periodic schedule patterns.
 *
 * @param <T>  The type of the class that implements this interface.
 */
public interface Periodic<T extends RecurrencePattern> {

    /**
     * Gets the interval.
     *
     * @return The value of the property interval
     */
    int getInterval();

    /**
     * With interval.
     *
     * @param interval the interval
     */
    T withInterval(final int interval);
}
