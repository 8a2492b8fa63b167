package nl.calbelix.core.settings.providers;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import nl.calbelix.core.settings.KeyValueMapProvider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.yaml.snakeyaml.Yaml;

/**
 * A key - values provider that will read a YAML file from disk. It uses
 * {@link KeyValueMapProvider} for most of its work, after it has loaded key - values from the
 * parsed YAML document.
 */
public class KeyValuesYamlFileProvider extends KeyValueMapProvider {

  private static final Logger logger = LogManager.getLogger(KeyValuesYamlFileProvider.class);

  private final Path filePath;

  public KeyValuesYamlFileProvider(Path filePath) {
    // Starts from an empty map, which load() fills through the inherited field.
    super(new HashMap<>());
    this.filePath = filePath;
    // Runs after filePath is set; before that, it would read a null path.
    load();
  }

  @Override
  public void load() {
    // A file that cannot be read throws, so the injector creation fails.
    try (Reader reader = Files.newBufferedReader(this.filePath)) {
      // An empty document gives null. A top-level list or scalar fails this assignment with a
      // ClassCastException.
      final Map<?, ?> document = new Yaml().load(reader);
      if (document != null) {
        // The empty key keeps top-level keys free of a leading dot.
        put("", document);
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }

    logger.info("Loaded settings from {}.", this.filePath);
  }

  /**
   * Puts a value under its key; nested maps become dotted keys, as HOCON's flattened paths.
   */
  private void put(String key, Object value) {
    // The value is a map, so each of its entries is put under the key, a dot and its own key.
    if (value instanceof Map<?, ?> nested) {
      // For example, "app: {id: core}" becomes "app.id" = "core". Non-string keys become their
      // text.
      nested.forEach((nestedKey, nestedValue) -> put(key.isEmpty() ? nestedKey.toString() : key + "." + nestedKey, nestedValue));
    }
    // The value is a list, so its non-null elements are joined with ", ".
    else if (value instanceof List<?> list) {
      // For example, ports [1, 2] becomes "1, 2", which the list getters split back. An empty list
      // gives "".
      this.map.put(key, list.stream()
          .filter(Objects::nonNull)
          .map(Object::toString)
          .collect(Collectors.joining(", ")));
    }
    else {
      // Null values stay null and read as missing. Numbers and booleans are stored as their text,
      // so 1.50 becomes "1.5".
      this.map.put(key, (value != null) ? value.toString() : null);
    }
  }
}
