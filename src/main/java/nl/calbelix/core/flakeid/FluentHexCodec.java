/*
 * Converts longs, byte arrays and UTF-8 strings to hexadecimal text whose sixteen digits are
 * letters, and back again. An ALPHABET position is the digit value, and DECODE_MAP, built once in
 * the static block, is its inverse. Encoding may add a short lowercase prefix and an underscore.
 * Decoding strips such a prefix, pads odd lengths with the zero digit and turns each pair of
 * letters into a byte, which decodeToLong and decodeToString then interpret.
 */
package nl.calbelix.core.flakeid;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A codec for a fluent hex format.
 *
 * The input is dumped as a basic hexadecimal string. However, an alphabet of letters only is used to make the hex
 * value more human-friendly. The characters i, l and o are left out, as they look too much like numbers.
 */
public final class FluentHexCodec {

    private static final char[] ALPHABET = "abcdefghjkmnpqrs".toCharArray();

    private static final int BASE = ALPHABET.length;
    private static final Map<Character, Integer> DECODE_MAP = new HashMap<>();

    private static final String PREFIX_REGEX = "[a-z]{1,4}";
    /**
     * Matches an optional prefix of one to four lowercase letters plus an underscore, then one or
     * more alphabet letters; isFluentHex applies it to the lowercased input.
     */
    private static final String REGEX = "(%s_)?[%s]+$".formatted(PREFIX_REGEX, String.valueOf(ALPHABET));

    private static final String INVALID_CHAR_TEMPLATE = "Invalid character %s on index %d in input: %s";

    static {
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_MAP.put(ALPHABET[i], i);
        }
    }

    private FluentHexCodec() {
        // This class is only used statically.
    }

    private static void ensurePrefixIsValid(String prefix) {
        if (prefix == null || !prefix.matches(PREFIX_REGEX)) {
            throw new IllegalArgumentException("Invalid prefix: " + prefix);
        }
    }

    public static String encode(long value) {

        if (value < 0) {
            throw new IllegalArgumentException("Value must be non-negative: " + value);
        }

        var sb = new StringBuilder();
        long current = value;

        // Emits base-16 digits least significant first, then reverses: 16 gives 'a' then 'b', so
        // "ba". Zero never enters the loop and encodes as an empty string.
        while (current > 0) {
            int index = (int) (current % BASE);
            sb.append(ALPHABET[index]);
            current = current / BASE;
        }

        return sb.reverse().toString();
    }

    public static String encode(long value, String prefix) {
        ensurePrefixIsValid(prefix);
        return prefix + "_" + encode(value);
    }

    /**
     * Encodes a long, left-padded to the given size.
     */
    public static String encode(long value, int padSize) {

        var result = encode(value);
        // Padding uses the zero digit, so the decoded value is unchanged: 255 encodes as "ss", or
        // as "aass" with padSize 4.
        return StringUtils.leftPad(result, padSize, ALPHABET[0]);
    }

    public static String encode(long value, int padSize, String prefix) {

        ensurePrefixIsValid(prefix);

        var result = encode(value);
        return prefix + "_" + StringUtils.leftPad(result, padSize, ALPHABET[0]);
    }

    public static String encode(byte[] data) {

        if (data == null || data.length == 0) {
            return "";
        }

        var sb = new StringBuilder(data.length * 2);

        for (byte datum : data) {
            // Masking after the shift undoes sign extension, so the byte -1 gives nibbles 15 and
            // 15, which is "ss".
            int highIndex = (datum >> 4) & 0x0F;
            int lowIndex = datum & 0x0F;
            sb.append(ALPHABET[highIndex]);
            sb.append(ALPHABET[lowIndex]);
        }

        return sb.toString();
    }

    public static String encode(String input) {

        if (input == null) {
            return null;
        }

        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        return encode(bytes);
    }

    public static byte[] decode(String input) {

        if (StringUtils.isEmpty(input)) {
            return new byte[0];
        }

        // Lowercasing first lets uppercase prefixes and digits decode; only the part before the
        // first underscore is taken as the prefix.
        input = input.toLowerCase();

        if (input.contains("_")) {
            var parts = input.split("_", 2);
            ensurePrefixIsValid(parts[0]);
            input = parts[1];
        }

        // A leading zero digit keeps pairs aligned to the low end: "baa" (256) becomes "abaa",
        // which is bytes 0x01 and 0x00.
        if (input.length() % 2 == 1) {
            input = ALPHABET[0] + input;
        }

        var data = new byte[input.length() / 2];

        for (int i = 0; i < input.length(); i += 2) {

            var highChar = input.charAt(i);
            var lowChar = input.charAt(i + 1);

            // Letters outside the alphabet, such as t or z, are rejected along with their position
            // in the padded input.
            if (!DECODE_MAP.containsKey(highChar)) {
                throw new IllegalArgumentException(INVALID_CHAR_TEMPLATE.formatted(highChar, i, input));
            }

            if (!DECODE_MAP.containsKey(lowChar)) {
                throw new IllegalArgumentException(INVALID_CHAR_TEMPLATE.formatted(lowChar, i + 1, input));
            }

            var high = (DECODE_MAP.get(highChar) << 4) & 0xF0;
            var low = DECODE_MAP.get(lowChar) & 0x0F;

            data[i / 2] = (byte) (high | low);
        }

        return data;
    }

    public static Long decodeToLong(String input) {

        if (input == null) {
            return null;
        }

        var bytes = decode(input);

        if (bytes.length > 8) {
            throw new IllegalArgumentException("String '%s' is to big for a long.".formatted(input));
        }

        // An empty input decodes to no bytes and yields null rather than 0, so encode(0) does not
        // come back as 0.
        if (bytes.length == 0) {
            return null;
        }

        long result = 0L;

        for (byte b : bytes) {
            // Bytes are read big-endian; with eight bytes, a first byte of 0x80 or more gives a
            // negative long.
            result = (result << 8) | (b & 0xFFL);
        }

        return result;
    }

    public static String decodeToString(String input) {

        if (input == null) {
            return null;
        }

        var bytes = decode(input);
        return (bytes.length == 0) ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean isFluentHex(String value) {
        return value != null && value.toLowerCase().matches(REGEX);
    }

}
