/*
 * Writes small settings files to a temporary directory and builds an injector from each file
 * module. Each file must give app id "core" and realm "test". A missing properties file must fail
 * at injector creation, and lists from HOCON and YAML must read back as integer lists.
 */
package nl.calbelix.core.settings.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.CreationException;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import nl.calbelix.core.settings.ApplicationSettings;
import nl.calbelix.core.settings.Settings;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSettingsModulesTest {

    @TempDir
    Path dir;

    private Settings settings(Module module) {
        Injector injector = Guice.createInjector(module);
        ApplicationSettings application = injector.getInstance(ApplicationSettings.class);
        assertEquals("core", application.getAppId());
        assertEquals("test", application.getRealm());
        return injector.getInstance(Settings.class);
    }

    private Path write(String name, String content) throws IOException {
        return Files.writeString(dir.resolve(name), content);
    }

    @Test
    void propertyFileModuleReadsTheFile() throws IOException {
        // The spaces around "=" in "app.realm = test" do not reach the value, or the realm check
        // would fail.
        settings(new PropertyFileSettingsModule(write("app.properties", "app.id=core\napp.realm = test\n")));
        Module missing = new PropertyFileSettingsModule(dir.resolve("missing.properties"));
        // The file is read while the injector is being created, so a missing file fails there.
        assertThrows(CreationException.class, () -> Guice.createInjector(missing));
    }

    @Test
    void hoconFileModuleReadsTheFile() throws IOException {
        Settings settings = settings(new HoconFileSettingsModule(write("app.conf", "app { id = core, realm = test, ports = [1, 2] }")));
        assertEquals(List.of(1, 2), settings.getIntegerList("app.ports"));
    }

    @Test
    void yamlFileModuleReadsNestedKeysAndLists() throws IOException {
        Settings settings = settings(new YamlFileSettingsModule(write("app.yaml", "app:\n  id: core\n  realm: test\n  ports:\n    - 1\n    - 2\n")));
        // Nested YAML keys become the dotted key "app.ports", and its list is stored as "1, 2",
        // which getIntegerList splits again.
        assertEquals(List.of(1, 2), settings.getIntegerList("app.ports"));
    }
}
