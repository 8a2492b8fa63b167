/*
 * Mutable, chainable parsing options: each with-method changes this instance and returns it, and
 * defaults() returns a fresh instance, so chaining on it never alters shared state.
 */
package nl.calbelix.core.utils;

public class ParserOptions {

  private String lineSeparator;
  private String valueSeparator;
  private boolean trimKeys;
  private boolean trimValues;

  public ParserOptions() {
    this.lineSeparator = "\n";
    this.valueSeparator = "=";
    this.trimKeys = false;
    this.trimValues = false;
  }

  public static ParserOptions defaults() {
    return new ParserOptions();
  }

  /**
   * ListUtils passes both separators to String.split, which reads them as regular expressions, so
   * "." would match any character.
   */
  public ParserOptions withLineSeparator(String lineSeparator) {
    this.lineSeparator = lineSeparator;
    return this;
  }

  public ParserOptions withValueSeparator(String valueSeparator) {
    this.valueSeparator = valueSeparator;
    return this;
  }

  /**
   * Trimming can only be switched on here; no method turns it off again.
   */
  public ParserOptions withTrimmedKeys() {
    this.trimKeys = true;
    return this;
  }

  public ParserOptions withTrimmedValues() {
    this.trimValues = true;
    return this;
  }

  public String getLineSeparator() {
    return this.lineSeparator;
  }

  public String getValueSeparator() {
    return this.valueSeparator;
  }

  public boolean mustTrimKeys() {
    return this.trimKeys;
  }

  public boolean mustTrimValues() {
    return this.trimValues;
  }
}
