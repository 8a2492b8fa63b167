package nl.calbelix.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class ListUtils {

  /**
   * Safely gets an element from a {@link List} with a specific index. Returns an empty
   * {@link Optional} when the index is out of bounds or the element is null, instead of throwing
   * an exception.
   *
   * @param list The list.
   * @param index The index under which an element must be found.
   * @param <T> The type of value.
   * @return An optional.
   */
  public static <T> Optional<T> get(List<T> list, int index) {
    // A null element and an out-of-range index both give an empty Optional.
    return Optional.ofNullable(getOrDefault(list, index, null));
  }

  /**
   * Safely gets an element from a {@link List} with a specific index. Returns the given default
   * value {@code T} when the index is out of bounds or the element is null, instead of throwing
   * an exception.
   *
   * @param list The list.
   * @param index The index under which an element must be found.
   * @param defaultValue Return value when no element is found under the index.
   * @param <T> Type of the value.
   * @return The element, or the default value.
   */
  public static <T> T getOrDefault(List<T> list, int index, T defaultValue) {
    // A negative index falls back to the default instead of throwing; a null list still throws.
    final T value = (index >= 0 && index < list.size()) ? list.get(index) : defaultValue;

    // A null stored in the list is replaced by the default, so a null is returned only when the
    // default is null.
    return (value != null) ? value : defaultValue;
  }

  public static Map<String, String> toMap(String string) {
    return toMap(string, ParserOptions.defaults());
  }

  /**
   * Parses lines like "a=1\nb = 2\na=3" into {a=3, "b "=" 2"} with the defaults. The later
   * duplicate wins. Lines without the separator or with a blank key are dropped.
   */
  public static Map<String, String> toMap(String string, ParserOptions options) {
    final String valueSeparator = options.getValueSeparator();
    final boolean trimKeys = options.mustTrimKeys();
    final boolean trimValues = options.mustTrimValues();

    return split(string, options.getLineSeparator())
        .stream()
        .filter(line -> line.contains(valueSeparator))
        .map(line -> line.split(valueSeparator, 2))
        .filter(parts -> parts.length == 2)
        .filter(parts -> StringUtils.isNotBlank(parts[0]))
        .collect(Collectors.toMap(
            parts -> (trimKeys) ? StringUtils.trim(parts[0]) : parts[0],
            parts -> (trimValues) ? StringUtils.trim(parts[1]) : parts[1],
            (oldValue, newValue) -> newValue)
        );
  }

  public static List<String> split(String str, String separator) {
    return split(str, separator, 0);
  }

  /**
   * String.split treats the separator as a regex. With limit 0, trailing empty parts are dropped.
   */
  public static List<String> split(String str, String separator, int limit) {
    // Null or empty input gives a new mutable list. Otherwise toList() returns an unmodifiable
    // one.
    return (str != null && !str.isEmpty())
        ? Arrays.stream(str.split(separator, limit)).toList()
        : new ArrayList<>();
  }

}
