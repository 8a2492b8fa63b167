package nl.calbelix.core.i18n;

import java.util.Optional;

/**
 * <<Interface>> A basic interface that stores the localized strings.
 */
public interface LocalizedStrings {

    /**
     *  Get the localized string for the passed key.
     *
     * @param key   The key
     *
     * @return An optional, containing the retrieved localized string, if found
     */
    Optional<String> get(final String key);
}
