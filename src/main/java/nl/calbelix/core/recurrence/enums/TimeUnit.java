package nl.calbelix.core.recurrence.enums;

import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * <<Enum>> This basic enumeration contains a list of time units that can be used in schedules.
 *
 *  Name    Code    Temp.Unit
 *  ----------------------------------------
 *  SECONDLY  S     ChronoUnit.SECONDS
 *  MINUTELY  I     ChronoUnit.MINUTES
 *  HOURLY    H     ChronoUnit.HOURS
 *  DAILY     D     ChronoUnit.DAYS
 *  WEEKLY    W     ChronoUnit.WEEKS
 *  MONTHLY   M     ChronoUnit.MONTHS
 *  YEARLY    Y     ChronoUnit.YEARS
 */
public enum TimeUnit {

    /**
     * Codes must stay unique, because findByCode returns the first match; MINUTELY uses "I" since
     * "M" is already taken by MONTHLY.
     */
    SECONDLY("secondly", "S", ChronoUnit.SECONDS),
    MINUTELY("minutely", "I", ChronoUnit.MINUTES),
    HOURLY("hourly", "H", ChronoUnit.HOURS),
    DAILY("daily", "D", ChronoUnit.DAYS),
    WEEKLY("weekly", "W", ChronoUnit.WEEKS),
    MONTHLY("monthly", "M", ChronoUnit.MONTHS),
    YEARLY("yearly", "Y", ChronoUnit.YEARS);

    private final String name;
    private final String code;
    private final TemporalUnit temporalUnit;

    /**
     *  The <<Constructor>> for this enumeration.
     *
     * @param name          The name, which is this instance's toString
     * @param code          The 1-letter code
     * @param temporalUnit  The ChronoUnit for time management
     */
    TimeUnit(final String name, final String code, final TemporalUnit temporalUnit) {

        // The name doubles as toString, so changing it changes any text that was produced from or
        // parsed by findByName.
        this.name = name;
        this.code = code;
        this.temporalUnit = temporalUnit;
    }

    /**
     * Gets the name, which is also this instance's toString value.
     *
     * @return the value of name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets a 1-letter code that represents this object.
     *
     * @return the value of code
     */
    public String getCode() {
        return code;
    }

    /**
     * Gets the ChronoUnit that is used for time management.
     *
     * @return the value of temporalUnit
     */
    public TemporalUnit getTemporalUnit() {
        return temporalUnit;
    }

    /**
     * Gets the name, which is also this instance's toString value.
     *
     * @return the value of name
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * <<Static Method>> Finds a TimeUnit by name. Case is ignored.
     *
     * @param name     The name to look for
     *
     * @return An optional, containing the retrieved TimeUnit, is found
     */
    static public Optional<TimeUnit> findByName(final String name) {
        // A null name matches nothing and yields an empty Optional, because equalsIgnoreCase
        // returns false for null.
        return Stream.of(values()).filter(type -> type.getName().equalsIgnoreCase(name)).findFirst();
    }

    /**
     * <<Static Method>> Finds a TimeUnit by it's 1-letter code. Case is ignored.
     *
     * @param code     The 1-letter code to look for
     *
     * @return An optional, containing the retrieved TimeUnit, is found
     */
    static public Optional<TimeUnit> findByCode(final String code) {
        // Lookup ignores case, so "m" and "M" both resolve to MONTHLY; a null or unknown code
        // gives an empty Optional.
        return Stream.of(values()).filter(type -> type.getCode().equalsIgnoreCase(code)).findFirst();
    }

    /**
     * <<Static Method>> Finds a TimeUnit by the associated TemporalUnit (ChronoUnit).
     *
     * @param temporalUnit     The TemporalUnit (ChronoUnit) to look for
     *
     * @return An optional, containing the retrieved TimeUnit, is found
     */
    static public Optional<TimeUnit> findByTemporalUnit(final TemporalUnit temporalUnit) {
        // Matches with equals on the TemporalUnit, so only the seven ChronoUnit values listed
        // above are found; any other unit gives an empty Optional.
        return Stream.of(values()).filter(type -> type.getTemporalUnit().equals(temporalUnit)).findFirst();
    }
}
