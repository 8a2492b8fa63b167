/*
 * Picks a settings module from the file's extension and builds one Guice injector from it. That
 * same injector supplies both the settings that are printed and the id generator, so the generator
 * takes its ids from the same file. Each id is printed three ways: its dotted parts, its long, and
 * its fluent-hex form.
 */
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.nio.file.Path;

import nl.calbelix.core.flakeid.FlakeId;
import nl.calbelix.core.flakeid.FlakeIdGenerator;
import nl.calbelix.core.flakeid.FluentHexCodec;
import nl.calbelix.core.settings.ApplicationSettings;
import nl.calbelix.core.settings.modules.HoconFileSettingsModule;
import nl.calbelix.core.settings.modules.PropertyFileSettingsModule;
import nl.calbelix.core.settings.modules.YamlFileSettingsModule;

/**
 * Reads the settings file given as the first argument, prints the app name and realm, and three
 * generated ids.
 */
public class Example {

    public static void main(String[] args) {
        // At least one argument is required; with none, args[0] throws before anything is read.
        final Path file = Path.of(args[0]);
        // The name is used only for the extension match, which is case-sensitive, so "app.YAML"
        // falls through to the HOCON module.
        final String name = file.getFileName().toString();

        // The settings module is chosen by the file's extension.
        final Module module = name.endsWith(".properties") ? new PropertyFileSettingsModule(file)
                            : name.endsWith(".yaml") || name.endsWith(".yml") ? new YamlFileSettingsModule(file)
                            : new HoconFileSettingsModule(file);
        // The module tests show that a missing properties file already fails here, with a
        // CreationException.
        final Injector injector = Guice.createInjector(module);

        final ApplicationSettings settings = injector.getInstance(ApplicationSettings.class);
        System.out.println("App: " + settings.getAppName() + ", realm: " + settings.getRealm());

        final FlakeIdGenerator generator = injector.getInstance(FlakeIdGenerator.class);
        for (int i = 0; i < 3; i++) {
            final FlakeId id = generator.generate();
            // With the prefix "id", the hex form starts with "id_", as in the codec test's
            // "id_aabb".
            System.out.println(id + "  " + id.asLong() + "  " + FluentHexCodec.encode(id.asLong(), "id"));
        }
    }
}
