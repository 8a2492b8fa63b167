package nl.calbelix.core.settings.providers;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;

import nl.calbelix.core.settings.KeyValueMapProvider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A key - values provider that will read a Properties file from disk. It uses
 * {@link KeyValueMapProvider} for most of its work, after it has loaded key - values from the
 * parsed {@link Properties}.
 */
public class KeyValuesPropertiesFileProvider extends KeyValueMapProvider {

  private static final Logger logger = LogManager.getLogger(KeyValuesPropertiesFileProvider.class);

  private final Path filePath;

  public KeyValuesPropertiesFileProvider(Path filePath) {
    // Starts from an empty map, which load() fills through the inherited field.
    super(new HashMap<>());
    this.filePath = filePath;
    // Runs after filePath is set; before that, it would read a null path.
    load();
  }

  @Override
  public void load() {
    final Properties properties = new Properties();

    // A file that cannot be read throws, so the injector creation fails.
    try (Reader reader = Files.newBufferedReader(this.filePath)) {
      // A Reader from Files.newBufferedReader decodes UTF-8, whereas Properties.load with an
      // InputStream reads ISO-8859-1.
      properties.load(reader);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }

    // Entries go into the existing map without clearing it, so a key removed from the file keeps
    // its old value after another load.
    properties.stringPropertyNames().forEach(key -> this.map.put(key, properties.getProperty(key)));

    logger.info("Loaded settings from {}.", this.filePath);
  }
}
