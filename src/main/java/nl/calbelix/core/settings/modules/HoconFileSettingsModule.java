package nl.calbelix.core.settings.modules;

import com.google.inject.AbstractModule;

import java.nio.file.Path;

import nl.calbelix.core.settings.KeyValuesProvider;
import nl.calbelix.core.settings.providers.KeyValuesHoconFileProvider;

/**
 * A {@link AbstractModule} implementation that binds a {@link KeyValuesProvider} upon a map of
 * key - values, loaded from a HOCON file.
 */
public class HoconFileSettingsModule extends AbstractModule {

  /**
   * Read only when configure() runs, not at construction, so the file need not exist until the
   * injector is built.
   */
  private final Path filePath;

  public HoconFileSettingsModule(Path filePath) {
    this.filePath = filePath;
  }

  @Override
  protected void configure() {
    // The provider's constructor loads the file right away, so a missing or unparsable file fails
    // injector creation rather than a later lookup.
    var settingsProvider = new KeyValuesHoconFileProvider(this.filePath);
    // One instance is bound, so every injection point shares the values loaded here.
    bind(KeyValuesProvider.class).toInstance(settingsProvider);
  }
}
