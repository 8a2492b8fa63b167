package nl.calbelix.core.settings;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * <<Class>> A key-values provider upon a map of key - values.
 */
public class KeyValueMapProvider implements KeyValuesProvider {

    /**
     * The key - values; subclasses fill it in their load().
     */
    protected final Map<String, String> map;

    /**
     * The <<Constructor>>.
     *
     * @param map  The map with the key - values.
     */
    public KeyValueMapProvider(final Map<String, String> map) {
        // The map is kept, not copied, so later changes to it show in getValue and getSubset.
        // Subclasses fill it this way.
        this.map = map;
    }

    @Override
    public Optional<String> getValue(final String key) {
        // A key stored with a null value reads as missing.
        return Optional.ofNullable(map.get(key));
    }

    /**
     * Plain prefix match: "app." matches "app.id" and "app.none", and an empty subKey returns
     * every entry. Null values stay in the subset.
     */
    @Override
    public Map<String, String> getSubset(final String subKey) {
        // Collected into a HashMap, since Collectors.toMap would throw on a null value.
        return map.entrySet().stream()
                  .filter(entry -> entry.getKey().startsWith(subKey))
                  .collect(HashMap::new, (subset, entry) -> subset.put(entry.getKey(), entry.getValue()), Map::putAll);
    }

    @Override
    public void load() {
        // A plain map has nothing to load.
    }
}
