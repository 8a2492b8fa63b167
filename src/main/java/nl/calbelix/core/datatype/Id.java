/*
 * Wraps an identifier held as a string. Factories build it from text, from a long or from the
 * current time, and numeric views fall back to 0. The long view also links it to FlakeId.
 * Equality, hashing and ordering all use the raw string.
 */
package nl.calbelix.core.datatype;

import java.time.Instant;
import java.util.Objects;

import nl.calbelix.core.flakeid.FlakeId;

import org.apache.commons.lang3.StringUtils;

public class Id implements Comparable<Id> {

    private String value;

    /**
     * Leaves value null; isEmpty still reports true, but this instance is not equal to Id.empty(),
     * whose value is the empty string.
     */
    public Id() {}

    private Id(String value) {
        this.value = (value == null) ? "" : value;
    }

    public static Id empty() {
        return new Id("");
    }

    public static Id of(String value) {
        return new Id(value);
    }

    public static Id of(long value) {
        return new Id(Long.toString(value));
    }

    public static Id now() {
        Instant now = Instant.now();
        // Microseconds since the epoch: whole seconds scaled to nanoseconds plus the nano part,
        // then divided by 1000.
        long micros = (now.getEpochSecond() * 1_000_000_000L + now.getNano()) / 1000;
        return  of(micros);
    }

    public boolean isEmpty() {
        // Both an empty string and "0" count as empty, so Id.of(0L) is empty.
        return StringUtils.isEmpty(value) || value.equals("0");
    }

    public boolean isPresent() {
        return !isEmpty();
    }

    public String asString() {
        return toString();
    }

    public int asInt() {
        // isNumeric rejects signs, so "-5" gives 0, while a digit string beyond int range still
        // makes parseInt throw.
        return StringUtils.isNumeric(value) ? Integer.parseInt(value) : 0;
    }

    public long asLong() {
        return StringUtils.isNumeric(value) ? Long.parseLong(value) : 0;
    }

    public FlakeId asFlakeId() {
        return FlakeId.fromLong(asLong());
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Id id = (Id) o;
        return Objects.equals(value, id.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    public static Id fromString(String value) {
        return Id.of(value);
    }

    @Override
    public int compareTo(Id that) {
        // Lexical comparison, so "10" sorts before "9".
        return StringUtils.compare(this.value, that.value);
    }

}
