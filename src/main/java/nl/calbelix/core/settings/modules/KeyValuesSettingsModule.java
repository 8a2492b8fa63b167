package nl.calbelix.core.settings.modules;

import com.google.inject.AbstractModule;

import java.util.Map;

import nl.calbelix.core.settings.KeyValueMapProvider;
import nl.calbelix.core.settings.KeyValuesProvider;

/**
 * A {@link AbstractModule} implementation that binds a {@link KeyValuesProvider} upon a map of
 * key - values.
 */
public class KeyValuesSettingsModule extends AbstractModule {

  private final Map<String, String> keyValues;

  /**
   * The map is handed to the provider as given; nothing is copied or validated here.
   */
  public KeyValuesSettingsModule(Map<String, String> keyValues) {
    this.keyValues = keyValues;
  }

  @Override
  protected void configure() {
    var mapProvider = new KeyValueMapProvider(this.keyValues);
    // Bound as a single instance, so all consumers read through the same provider and map.
    bind(KeyValuesProvider.class).toInstance(mapProvider);
  }
}
