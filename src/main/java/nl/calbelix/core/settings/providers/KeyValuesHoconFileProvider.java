package nl.calbelix.core.settings.providers;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import nl.calbelix.core.settings.KeyValueMapProvider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A key - values provider that will read a HOCON file from disk. It uses
 * {@link KeyValueMapProvider} for most of its work, after it has loaded key - values from the
 * parsed HOCON config.
 */
public class KeyValuesHoconFileProvider extends KeyValueMapProvider {

  private static final Logger logger = LogManager.getLogger(KeyValuesHoconFileProvider.class);

  private final Path         filePath;
  private       boolean      isFirstLoad;

  public KeyValuesHoconFileProvider(Path filePath) {
    // Starts from an empty map, which load() fills through the inherited field.
    super(new HashMap<>());
    this.filePath = filePath;
    this.isFirstLoad = true;
    // Called from the constructor, so the file is parsed before the object is usable.
    load();
  }

  @Override
  public void load() {
    // resolve() substitutes references inside the file, so the stored values are final rather than
    // placeholders.
    final Config config = ConfigFactory.parseFile(this.filePath.toFile()).resolve();

    // The entries of the config are keyed by their flattened paths.
    config.entrySet().forEach(entry -> {
      final Object value = entry.getValue().unwrapped();

      final String strValue;
      // The value is a list, so its non-null elements are joined with ", ".
      if (value instanceof List<?> list) {
        strValue = list.stream()
            .filter(Objects::nonNull)
            .map(Object::toString)
            .collect(Collectors.joining(", "));
      }
      // The value is a map, so its entries without null key or value are joined as key=value.
      else if (value instanceof Map<?, ?> map) {
        strValue = map.entrySet().stream()
            .filter(mapEntry -> mapEntry.getKey() != null)
            .filter(mapEntry -> mapEntry.getValue() != null)
            .map(Object::toString)
            .collect(Collectors.joining(", "));
      }
      else {
        // A null config value is stored as a null string, so the key is still present in the map.
        strValue = (value != null) ? value.toString() : null;
      }

      // Existing keys are overwritten; the map is not cleared first, so entries from earlier loads
      // stay unless the file sets them again.
      this.map.put(entry.getKey(), strValue);
    });

    logger.info("Loaded settings from {}.", this.filePath);
    this.isFirstLoad = false;
  }
}
