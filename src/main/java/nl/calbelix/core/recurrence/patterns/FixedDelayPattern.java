package nl.calbelix.core.recurrence.patterns;

import java.time.LocalDateTime;
import java.util.Optional;

import nl.calbelix.core.recurrence.enums.TimeUnit;

/**
 * <<Class>> A pattern with a fixed delay between two occurrences.
 */
public class FixedDelayPattern extends RecurrencePattern
                               implements Periodic<FixedDelayPattern>, TimeUnitBased<FixedDelayPattern> {

    /**
     * The interval, represents the difference between two occurrences, in time units (minutes by default).
     */
    private int interval;

    /**
     * The time unit that, along with the interval, defined the delay between two occurrences.
     */
    private TimeUnit timeUnit;


    /**
     *  The <<Constructor>>, package private.
     */
    FixedDelayPattern() {

        // Defaults give a delay of one minute until withInterval or withTimeUnit is called.
        interval = 1;               // setting init values.
        timeUnit = TimeUnit.MINUTELY;
    }

    /**
     * <<Getter>> Gets the unique type code for this scheduled pattern.
     *
     * @return the value of typeCode
     */
    @Override
    protected String getTypeCode() {
        // "D" identifies this pattern type and is distinct from the TimeUnit code "D" for DAILY;
        // the two sets of codes are separate.
        return "D";
    }

    /**
     * Gets the interval, represents the difference between two occurrences, in time units.
     *
     * @return the value of interval
     * @see #getTimeUnit()
     */
    @Override
    public int getInterval() {
        return interval;
    }

    /**
     * <<Setter>> Sets a new value for the <<Property>> <i>interval</i>.
     *
     * @param interval the new value
     * @return self, to allow for chained calls to other methods
     */
    @Override
    public FixedDelayPattern withInterval(final int interval) {

        // No range check is made, so zero or a negative interval is accepted; the next occurrence
        // is then equal to or before the last one.
        this.interval = interval;
        return this;
    }

    /**
     * Defines the time unit, which describes the unit for the <i>interval</i>.
     *
     * @return the value of timeUnit
     * @see #getInterval()
     */
    @Override
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    /**
     * <<Setter>> Sets a new value for the <<Property>> <i>timeUnit</i>.
     *
     * @param timeUnit the new value
     * @return self, to allow for chained calls to other methods
     */
    @Override
    public FixedDelayPattern withTimeUnit(final TimeUnit timeUnit) {

        this.timeUnit = timeUnit;
        return this;
    }

    /**
     * Gets the next occurrence for this pattern in relation to the last (past) occurrence.
     *
     * @param lastOccurrence   The last (past) occurrence
     * @return An optional, hopefully containing the next (future) occurrence
     */
    @Override
    public Optional<LocalDateTime> getNextOccurrence(final LocalDateTime lastOccurrence) {
        // Adds interval times the unit to the last occurrence, for example 15 MINUTELY from 10:00
        // gives 10:15. Month and year steps follow LocalDateTime rules, so Jan 31 plus 1 month
        // gives Feb 28 or 29. This call throws on a null lastOccurrence, and throws if the
        // timeUnit has been set to null.
        return Optional.of(lastOccurrence.plus(interval, timeUnit.getTemporalUnit()));
    }
}
