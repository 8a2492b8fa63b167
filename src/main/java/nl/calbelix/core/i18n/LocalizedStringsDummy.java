package nl.calbelix.core.i18n;

import com.google.inject.Inject;

import java.util.Optional;

/**
 * <<Class>> A dummy implementation of the <<Interface>> LocalizedStrings. It will
 * return an empty Optional for any given key, but we can change that to return the key itself.
 */
public class LocalizedStringsDummy implements LocalizedStrings {

    /**
     * Will return the actual key if true, or nothing if false.
     */
    private boolean returningKeys;

    /**
     *  The <<Constructor>> for this implementation.
     */
    @Inject
    public LocalizedStringsDummy() {
        // Defaults to returning nothing, so every lookup behaves as a missing translation until
        // returningKeys is switched on.
        this.returningKeys = false;
    }

    /**
     *  The <<Constructor>> for this implementation.
     *
     * @param returnKeys  Will return the actual key if true, or nothing if false.
     */
    public LocalizedStringsDummy(final boolean returnKeys) {
        this.returningKeys = returnKeys;
    }

    /**
     * Gets returningKeys.
     *
     * @return the value of returningKeys
     */
    public boolean isReturningKeys() {
        return returningKeys;
    }

    /**
     * Sets a new value for the property returningKeys.
     *
     * @param returningKeys the new value
     */
    public void setReturningKeys(final boolean returningKeys) {
        this.returningKeys = returningKeys;
    }

    /**
     *  Gets the localized string for the passed key, or returns the key itself, if returningKeys is true.
     *
     * @param key  The key
     *
     * @return An optional, containing the retrieved localized string, if found
     */
    @Override
    public Optional<String> get(final String key) {
        // When returningKeys is true the key is echoed back, which lets callers show the raw key
        // as a visible placeholder; a null key would make Optional.of throw.
        return returningKeys ? Optional.of(key) : Optional.empty();
    }
}
