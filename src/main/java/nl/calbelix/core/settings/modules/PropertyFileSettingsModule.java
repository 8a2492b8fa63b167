package nl.calbelix.core.settings.modules;

import com.google.inject.AbstractModule;

import java.nio.file.Path;

import nl.calbelix.core.settings.KeyValuesProvider;
import nl.calbelix.core.settings.providers.KeyValuesPropertiesFileProvider;

/**
 * A {@link AbstractModule} implementation that binds a {@link KeyValuesProvider} upon a map of
 * key - values, loaded from a Properties file ({@link java.util.Properties}).
 */
public class PropertyFileSettingsModule extends AbstractModule {

  private final Path filePath;

  /**
   * The path is only stored; the file is read when configure() builds the provider.
   */
  public PropertyFileSettingsModule(Path filePath) {
    this.filePath = filePath;
  }

  @Override
  protected void configure() {
    // Construction triggers the load, so file errors surface while the injector is being created.
    var settingsProvider = new KeyValuesPropertiesFileProvider(this.filePath);
    // A single shared instance serves every KeyValuesProvider injection.
    bind(KeyValuesProvider.class).toInstance(settingsProvider);
  }
}
