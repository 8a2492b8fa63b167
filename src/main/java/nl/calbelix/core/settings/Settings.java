package nl.calbelix.core.settings;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * <<SelfDocumenting>> This class is used to directly access the current settings
 * from the loaded <<Classes>> (KeyValueMap, etc).
 * It also supports conversions from string to several other types.
 */
public class Settings implements SettingConversions {

    protected final KeyValuesProvider provider;

    protected final Settings parentSettings;

    /**
     * The <<Constructor>> to create Settings directly from a KeyValuesProvider.
     *
     * @param provider    The KeyValuesProvider. Cannot be null!
     */
    @Inject
    public Settings(final KeyValuesProvider provider) {

        this.provider = provider;
        this.parentSettings = null;
    }

    /**
     * The <<Constructor>> to create Settings directly from a KeyValuesProvider, finding or inheriting
     * values from a parent Settings object.
     *
     * @param provider    The KeyValuesProvider. Cannot be null!
     * @param settings    The parent Settings object, or null for none.
     */
    protected Settings(final KeyValuesProvider provider,
                       final Settings settings) {

        this.provider = provider;
        this.parentSettings = settings;
    }

    /**
     * Gets a string value for a setting key. Inherits into the parent, if found.
     *
     * @param key     The setting key
     *
     * @return An optional which may contain the setting
     */
    @Override
    public Optional<String> getString(final String key) {

        // The local provider wins; the parent is consulted only when the key is missing here,
        // recursing up the whole chain.
        return provider.getValue(key)
                       .or(() -> parentSettings != null ? parentSettings.getString(key) : Optional.empty());
    }

    /**
     * Gets all strings for keys starting with the given prefix. Inherits into the parent, if found.
     *
     * @param prefix  The prefix to look for in the keys
     * 
     * @return A map (possibly empty) of all matching keys
     */
    @Override
    public Map<String, String> getStringMap(final String prefix) {

        // The parent map is built first so that local values overwrite parent entries with the
        // same key. Without a parent a new HashMap is returned, so callers may modify the result.
        final Map<String, String> map = parentSettings != null ? parentSettings.getStringMap(prefix) : new HashMap<>();
        final Map<String, String> subMap = provider.getSubset(prefix);
        // A null subset from the provider is tolerated and treated as empty.
        if (subMap != null && !subMap.isEmpty()) map.putAll(subMap);

        return map;
    }

    /**
     * <<StaticMethod>> Creates a settings instance directly from a map.
     * @param map  The map, typically properties
     * @return A Settings object
     */
    public static Settings withMap(final Map<String, String> map) {
        // Creates a root Settings with no parent, so only keys in this map are found.
        return new Settings(new KeyValueMapProvider(map));
    }

    /**
     * <<StaticMethod>> Creates a settings instance from a map, inheriting from another Settings instance.
     * @param map  The map, typically properties
     * @param parentSettings  The parent Settings object to be used for non-fetched values
     * @return A Settings object
     */
    public static Settings withMapAndParentSettings(final Map<String, String> map, final Settings parentSettings) {
        // Keys in the map override the parent's; any other key is resolved by the parent.
        return new Settings(new KeyValueMapProvider(map), parentSettings);
    }
}
