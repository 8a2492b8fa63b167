/*
 * Turns raw string settings into typed single values and lists. An implementer supplies only
 * getString and getStringMap. Each list method takes getString's value, splits it with a regex and
 * maps the parts. Each typed method passes its value or parts to StringConverter.convertLenient
 * with the wanted class.
 */
package nl.calbelix.core.settings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import nl.calbelix.core.converters.StringConverter;

/**
 * <<Interface>> A package-private interface that contains all the setting conversions as default methods.
 */
interface SettingConversions {

    /**
     * The single lookup that every default method below builds on; an empty Optional means the key
     * is absent.
     */
    Optional<String> getString(final String key);

    /**
     * Abstract, and none of the default methods here call it.
     */
    Map<String, String> getStringMap(final String prefix);

    default List<String> getStringList(final String key) {
        // The default separator regex matches a comma with any whitespace around it, so "1, 2 ,3"
        // splits into "1", "2" and "3".
        return getStringList(key, "\\s*,\\s*");
    }

    default List<String> getStringList(final String key, final String separatorRegex) {
        // An absent key gives an empty list. A present but empty value gives a one-item list
        // holding "", because String.split returns the whole input when nothing matches. Trailing
        // empty parts are dropped, so "a,b," gives two items.
        return getString(key).map(value -> Arrays.asList(value.split(separatorRegex)))
                             .orElse(Collections.emptyList());
    }

    default List<String> getStringList(final String key, final String separatorRegex, final String defaultString) {

        // Runs before the lookup, so a null default fails even when the key is present.
        Objects.requireNonNull(defaultString);
        // The fallback is split with the same regex, so a default of "x, y" yields two items, just
        // like a stored value would.
        return getString(key).map(value -> Arrays.asList(value.split(separatorRegex)))
                             .orElseGet(() -> Arrays.asList(defaultString.split(separatorRegex)));
    }

    default <T> Optional<T> getConvertedString(final Class<T> valueClass, final String key) {
        // Optional.map turns a null conversion result into an empty Optional, so a present key can
        // still give an empty result.
        return getString(key).map(value -> StringConverter.convertLenient(valueClass, value));
    }

    default <T> List<T> getConvertedStringList(final Class<T> valueClass,
                                               final String key,
                                               final String separatorRegex) {

        // Parts whose conversion gives null are dropped, so the result can be shorter than the
        // split and positions need not match the raw value.
        return getStringList(key, separatorRegex).stream()
                .map(value -> StringConverter.convertLenient(valueClass, value))
                .filter(Objects::nonNull)
                .toList();
    }

    default Optional<Integer> getInteger(final String key) {
        return getConvertedString(Integer.class, key);
    }

    default List<Integer> getIntegerList(final String key) {
        return getIntegerList(key, "\\s*,\\s*");
    }

    /**
     * Typed list overloads like this one only fix the class passed to getConvertedStringList, so
     * parsing rules live entirely in StringConverter.
     */
    default List<Integer> getIntegerList(final String key, final String separatorRegex) {
        return getConvertedStringList(Integer.class, key, separatorRegex);
    }

    default Optional<Long> getLong(final String key) {
        return getConvertedString(Long.class, key);
    }

    default List<Long> getLongList(final String key) {
        return getLongList(key, "\\s*,\\s*");
    }

    default List<Long> getLongList(final String key, final String separatorRegex) {
        return getConvertedStringList(Long.class, key, separatorRegex);
    }

    default Optional<BigDecimal> getBigDecimal(final String key) {
        return getConvertedString(BigDecimal.class, key);
    }

    default List<BigDecimal> getBigDecimalList(final String key) {
        return getBigDecimalList(key, "\\s*,\\s*");
    }

    default List<BigDecimal> getBigDecimalList(final String key, final String separatorRegex) {
        return getConvertedStringList(BigDecimal.class, key, separatorRegex);
    }

    /**
     * Which strings count as true or false is decided by StringConverter, not here.
     */
    default Optional<Boolean> getBoolean(final String key) {
        return getConvertedString(Boolean.class, key);
    }

    default List<Boolean> getBooleanList(final String key) {
        return getBooleanList(key, "\\s*,\\s*");
    }

    default List<Boolean> getBooleanList(final String key, final String separatorRegex) {
        return getConvertedStringList(Boolean.class, key, separatorRegex);
    }

    default Optional<LocalDate> getLocalDate(final String key) {
        return getConvertedString(LocalDate.class, key);
    }

    default List<LocalDate> getLocalDateList(final String key) {
        return getLocalDateList(key, "\\s*,\\s*");
    }

    default List<LocalDate> getLocalDateList(final String key, final String separatorRegex) {
        return getConvertedStringList(LocalDate.class, key, separatorRegex);
    }

    default Optional<LocalTime> getLocalTime(final String key) {
        return getConvertedString(LocalTime.class, key);
    }

    default List<LocalTime> getLocalTimeList(final String key) {
        return getLocalTimeList(key, "\\s*,\\s*");
    }

    default List<LocalTime> getLocalTimeList(final String key, final String separatorRegex) {
        return getConvertedStringList(LocalTime.class, key, separatorRegex);
    }

    default Optional<LocalDateTime> getLocalDateTime(final String key) {
        return getConvertedString(LocalDateTime.class, key);
    }

    default List<LocalDateTime> getLocalDateTimeList(final String key) {
        return getLocalDateTimeList(key, "\\s*,\\s*");
    }

    /**
     * Uses a caller-chosen regex, so the parts must not contain that separator themselves.
     */
    default List<LocalDateTime> getLocalDateTimeList(final String key, final String separatorRegex) {
        return getConvertedStringList(LocalDateTime.class, key, separatorRegex);
    }
}
