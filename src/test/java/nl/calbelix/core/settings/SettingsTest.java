/*
 * Tests the settings chain built from a plain map. It checks the ApplicationSettings defaults, and
 * that their getters only throw when called. It checks lenient typed reads and lists on Settings
 * with a parent. It checks values, subsets and reload on KeyValueMapProvider.
 */
package nl.calbelix.core.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import nl.calbelix.core.exceptions.InvalidSettingException;
import nl.calbelix.core.exceptions.MissingSettingException;
import nl.calbelix.core.settings.modules.KeyValuesSettingsModule;

import org.junit.jupiter.api.Test;

class SettingsTest {

    private static ApplicationSettings applicationSettings(Map<String, String> map) {
        // Every test goes through a Guice injector, so each case is checked as the settings are
        // wired in use.
        return Guice.createInjector(new KeyValuesSettingsModule(map)).getInstance(ApplicationSettings.class);
    }

    @Test
    void applicationSettingsFromKeyValuesModuleWithDefaults() {
        ApplicationSettings settings = applicationSettings(Map.of("app.id", "core", "app.realm", "test"));
        assertEquals("core", settings.getAppId());
        // With no app.name, the app name falls back to app.id; the locale defaults to the JVM's,
        // and both flake ids default to 0.
        assertEquals("core", settings.getAppName());
        assertEquals("test", settings.getRealm());
        assertEquals(Locale.getDefault().toString(), settings.getLocale());
        assertEquals(0, settings.getFlakeNodeId());
        assertEquals(0, settings.getFlakeWorkerId());
    }

    @Test
    void applicationSettingsRejectMissingAndInvalidValues() {
        // Creation succeeds even with invalid values; each getter throws only when called.
        ApplicationSettings settings = applicationSettings(Map.of("app.id", "core", "app.flake-worker-id", "32"));
        assertThrows(MissingSettingException.class, settings::getRealm);
        // A worker id of 32 is one past its range of 0 to 31, so it is invalid rather than
        // missing.
        assertThrows(InvalidSettingException.class, settings::getFlakeWorkerId);
        // With an empty map, the app name has no app.id to fall back to.
        assertThrows(MissingSettingException.class, applicationSettings(Map.of())::getAppName);
    }

    @Test
    void settingsGiveTypedValuesLenientlyAndInheritFromTheParent() {
        Settings parent = Settings.withMap(Map.of("p.int", "7", "p.flag", "TRUE", "q.other", "x", "p.text", "parent"));
        Settings settings = Settings.withMapAndParentSettings(Map.of(
            "p.text", "child",
            "p.ints", "1, x ,3",
            "bad", "abc",
            "amount", "12.50",
            "day", "2026-12-12",
            "times", "10:15,11:30",
            "moment", "2026-12-12T10:15:30",
            "longs", "5|6"), parent);

        // Keys absent from the child are read from the parent, and "TRUE" reads as true whatever
        // its case.
        assertEquals(Optional.of(7), settings.getInteger("p.int"));
        assertEquals(Optional.of(true), settings.getBoolean("p.flag"));
        // A value that does not parse gives an empty result rather than throwing.
        assertTrue(settings.getInteger("bad").isEmpty());
        assertTrue(settings.getBoolean("bad").isEmpty());
        assertTrue(settings.getLocalDate("bad").isEmpty());
        // List items are trimmed and unparsable ones dropped, so "1, x ,3" gives 1 and 3.
        assertEquals(List.of(1, 3), settings.getIntegerList("p.ints"));
        // The separator is a regular expression, so the pipe has to be escaped.
        assertEquals(List.of(5L, 6L), settings.getLongList("longs", "\\|"));
        assertEquals(Optional.of(new BigDecimal("12.50")), settings.getBigDecimal("amount"));
        assertEquals(Optional.of(LocalDate.of(2026, 12, 12)), settings.getLocalDate("day"));
        assertEquals(List.of(LocalTime.of(10, 15), LocalTime.of(11, 30)), settings.getLocalTimeList("times"));
        assertEquals(Optional.of(LocalDateTime.of(2026, 12, 12, 10, 15, 30)), settings.getLocalDateTime("moment"));
        // A missing key falls back to splitting the given default.
        assertEquals(List.of("a", "b"), settings.getStringList("missing", ",", "a,b"));

        // The map merges parent and child for the prefix, the child's "child" overrides the
        // parent's p.text, and q.other is left out.
        assertEquals(Map.of("p.int", "7", "p.flag", "TRUE", "p.text", "child", "p.ints", "1, x ,3"),
                     settings.getStringMap("p."));
    }

    @Test
    void keyValueMapProviderGivesValuesSubsetsAndReloads() {
        // A HashMap is used because Map.of refuses the null value put next.
        Map<String, String> map = new HashMap<>(Map.of("list", "a , b", "piped", "a|b", "app.id", "x"));
        map.put("app.none", null);
        KeyValuesProvider provider = new KeyValueMapProvider(map);

        // By default, values are split on commas and trimmed.
        assertEquals(List.of("a", "b"), provider.getValues("list"));
        assertEquals(List.of("a", "b"), provider.getValues("piped", "\\|"));
        assertTrue(provider.getValues("missing").isEmpty());
        assertTrue(provider.getValue("app.none").isEmpty());
        assertEquals("x", provider.getSubset("app.").get("app.id"));
        // The key holding null still counts in the subset, making two entries.
        assertEquals(2, provider.getSubset("app.").size());
        // Reloading a plain map loads nothing, so the values stay.
        provider.reload();
        assertEquals(Optional.of("x"), provider.getValue("app.id"));
    }
}
