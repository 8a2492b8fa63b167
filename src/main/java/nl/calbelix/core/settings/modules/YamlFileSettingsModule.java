/*
 * Guice module that, when configured, binds KeyValuesProvider to one KeyValuesYamlFileProvider
 * instance built from the given file path.
 */
package nl.calbelix.core.settings.modules;

import com.google.inject.AbstractModule;

import java.nio.file.Path;

import nl.calbelix.core.settings.KeyValuesProvider;
import nl.calbelix.core.settings.providers.KeyValuesYamlFileProvider;

public class YamlFileSettingsModule extends AbstractModule {

  private final Path filePath;

  public YamlFileSettingsModule(Path filePath) {
    this.filePath = filePath;
  }

  @Override
  protected void configure() {
    // Built inside configure, so the provider's constructor runs only when an injector configures
    // this module.
    var settingsProvider = new KeyValuesYamlFileProvider(this.filePath);

    bind(KeyValuesProvider.class).toInstance(settingsProvider);
  }
}
