package nl.calbelix.core.converters;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.function.Function;

/**
 * <<Class>> Converts strings to other types, as used by the settings.
 */
public final class StringConverter {

    /**
     * The parsers per target class; dates and times take their ISO forms.
     */
    private static final Map<Class<?>, Function<String, ?>> PARSERS = Map.of(
        String.class, Function.identity(),
        Integer.class, Integer::valueOf,
        Long.class, Long::valueOf,
        BigDecimal.class, BigDecimal::new,
        Boolean.class, StringConverter::toBoolean,
        LocalDate.class, LocalDate::parse,
        LocalTime.class, LocalTime::parse,
        LocalDateTime.class, LocalDateTime::parse
    );

    /**
     * Private, so no instances can be made.
     */
    private StringConverter() {
        // This class is only used statically.
    }

    /**
     * Boolean.valueOf alone turns any other text into false; this check makes "yes" give null
     * instead.
     */
    private static Boolean toBoolean(String value) {
        // Only "true" and "false" count, case ignored; anything else does not convert.
        return ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) ? Boolean.valueOf(value) : null;
    }

    /**
     * <<Static Method>> Converts a string to the given class, leniently.
     *
     * @param valueClass  The class to convert to
     * @param value       The string to convert
     * @param <T>         The type to convert to
     *
     * @return The converted value, or null when the value does not convert or the class is not supported
     */
    public static <T> T convertLenient(final Class<T> valueClass, final String value) {

        // Classes that are not keys in PARSERS give null, including primitive classes such as
        // int.class, which differ from Integer.class.
        final Function<String, ?> parser = PARSERS.get(valueClass);

        if (parser == null || value == null) {
            return null;
        }

        // Only parse failures are caught, so "abc" for Integer gives null; the cast cannot fail
        // because each parser matches its class.
        try {
            return valueClass.cast(parser.apply(value));

        } catch (NumberFormatException | DateTimeParseException e) {
            return null;
        }
    }
}
