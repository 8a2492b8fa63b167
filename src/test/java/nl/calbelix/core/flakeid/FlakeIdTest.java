/*
 * Tests the packing of flake ids into longs and the range checks on their four parts. It also
 * tests that the generator gives unique ids, across many calls and across threads, and the
 * fluent-hex codec.
 */
package nl.calbelix.core.flakeid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import nl.calbelix.core.exceptions.InvalidFlakeIdException;
import nl.calbelix.core.settings.modules.KeyValuesSettingsModule;

import org.junit.jupiter.api.Test;

class FlakeIdTest {

    @Test
    void flakeIdPacksAndUnpacks() {
        // With every part at its maximum (15, 31 and 1023 fill 4, 5 and 10 bits), all bits but the
        // sign bit are set, giving Long.MAX_VALUE.
        FlakeId id = new FlakeId(FlakeId.MAX_TIMESTAMP, 15, 31, 1023);
        assertEquals(Long.MAX_VALUE, id.asLong());
        assertEquals(id, FlakeId.fromLong(id.asLong()));
        // toString joins the four parts with dots.
        assertEquals("1.2.3.4", FlakeId.fromLong(new FlakeId(1, 2, 3, 4).asLong()).toString());
    }

    @Test
    void flakeIdRejectsPartsOutOfRange() {
        // Each part is rejected one past its range, and a negative long is rejected because the
        // sign bit is never used.
        assertThrows(InvalidFlakeIdException.class, () -> new FlakeId(-1, 0, 0, 0));
        assertThrows(InvalidFlakeIdException.class, () -> new FlakeId(0, 16, 0, 0));
        assertThrows(InvalidFlakeIdException.class, () -> new FlakeId(0, 0, 32, 0));
        assertThrows(InvalidFlakeIdException.class, () -> new FlakeId(0, 0, 0, 1024));
        assertThrows(InvalidFlakeIdException.class, () -> FlakeId.fromLong(-1));
    }

    @Test
    void generatorGivesUniqueAscendingIdsWithIdsFromSettings() {
        // The node and worker ids come from the settings keys app.flake-node-id and
        // app.flake-worker-id.
        var module = new KeyValuesSettingsModule(Map.of("app.flake-node-id", "3", "app.flake-worker-id", "7"));
        FlakeIdGenerator generator = Guice.createInjector(module).getInstance(FlakeIdGenerator.class);

        long last = -1;
        // More ids than one millisecond's sequence holds.
        for (int i = 0; i < 3000; i++) {
            FlakeId id = generator.generate();
            assertEquals(3, id.getNodeId());
            assertEquals(7, id.getWorkerId());
            // Strictly rising values also prove there are no duplicates, including after the 1023
            // sequence numbers of one millisecond run out.
            assertTrue(id.asLong() > last);
            last = id.asLong();
        }
    }

    @Test
    void generatorGivesUniqueIdsAcrossThreads() {
        // Built directly, without settings, as node 1 and worker 2.
        FlakeIdGenerator generator = new FlakeIdGenerator(1, 2);
        Set<Long> ids = ConcurrentHashMap.newKeySet();
        IntStream.range(0, 200_000).parallel().forEach(i -> ids.add(generator.generate().asLong()));
        // The set reaches 200,000 only if no two parallel calls got the same id.
        assertEquals(200_000, ids.size());
    }

    @Test
    void fluentHexEncodesAndDecodes() {
        assertEquals("bb", FluentHexCodec.encode(17));
        assertEquals("id_aabb", FluentHexCodec.encode(17, 4, "id"));
        // The prefix is accepted in upper case when decoding.
        assertEquals(17L, FluentHexCodec.decodeToLong("ID_bb"));
        assertEquals(256L, FluentHexCodec.decodeToLong(FluentHexCodec.encode(256)));
        // Strings, including non-ASCII ones, and bytes, including -1, must round-trip.
        assertEquals("héllo", FluentHexCodec.decodeToString(FluentHexCodec.encode("héllo")));
        assertArrayEquals(new byte[] {-1, 0}, FluentHexCodec.decode(FluentHexCodec.encode(new byte[] {-1, 0})));
        assertTrue(FluentHexCodec.isFluentHex("id_bb"));
    }

    @Test
    void fluentHexRejectsBadCharactersAndPrefixes() {
        // "o" is not a valid digit; "prefix" is refused as a prefix when decoding, and "a1" is
        // refused when encoding.
        assertThrows(IllegalArgumentException.class, () -> FluentHexCodec.decode("bo"));
        assertThrows(IllegalArgumentException.class, () -> FluentHexCodec.decode("prefix_bb"));
        assertThrows(IllegalArgumentException.class, () -> FluentHexCodec.encode(1, "a1"));
    }
}
