package nl.calbelix.core.settings;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * <<Interface>> An interface for a basic key-values management instance.
 */
public interface KeyValuesProvider {

    /**
     * <<SelfDocumenting>> Gets the setting value for a given key. This is a single value.
     *
     * @param key   The setting key.
     *
     * @return An Optional, empty or containing the setting value.
     */
    Optional<String> getValue(final String key);

    /**
     * <<SelfDocumenting>> Gets the setting value(s) for a given key in a List.
     * This uses the default separator "," (comma), possibly surrounded by whitespace characters.
     * Values that contain a comma themselves need a different separator.
     *
     * @param key   The setting key.
     *
     * @return A List (possibly empty) containing the setting value(s).
     */
    default List<String> getValues(final String key) {
        // The separator is a regex that also removes whitespace around each comma, so "a , b"
        // gives ["a", "b"].
        return getValues(key, "\\s*,\\s*");
    }

    /**
     * <<SelfDocumenting>> Gets a list of setting values for a given key, by splitting using the given separator.
     *
     * @param key        The setting key.
     * @param separator  The separator used to split the value into multiple items. The default value is, obviously,
     *                   a ',' (comma).
     *
     * @return A List (possibly empty) containing the setting value(s).
     */
    default List<String> getValues(final String key, final String separator) {
        // The separator is applied as a regex through String.split, so characters such as "|" or
        // "." must be escaped. Trailing empty items are dropped, and an empty value gives a single
        // empty string rather than an empty list. The resulting list cannot be modified.
        return getValue(key)
                .map(value -> value.split(separator))
                .map(List::of)
                .orElse(List.of());
    }

    /**
     * <<SelfDocumenting>> Get a Map with all the  key-value pairs from which their key starts with the given subKey.
     *
     * @param subKey    All keys starting with this string, will cause the respective values to be added to the
     *                  returned Map.
     *
     * @return A Map, possibly empty.
     */
    Map<String, String> getSubset(final String subKey);

    /**
     * <<SelfDocumenting>> Loads the settings.
     */
    void load();

    /**
     * <<SelfDocumenting>> Reloads the settings.
     */
    default void reload() {
        // Reload only calls load again, so any clearing of stale keys is up to the implementation
        // of load.
        load();
    }
}
