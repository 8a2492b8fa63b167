/*
 * Pairs text with a type of the form text/..., defaulting to text/plain, and serializes both as
 * "type;text". of(String) parses that form back, so toString and fromString round-trip non-empty
 * text.
 */
package nl.calbelix.core.datatype;

import org.apache.commons.lang3.StringUtils;

public class RichText implements Comparable<RichText> {

    public static final String PLAIN = "text/plain";
    public static final String MARKDOWN = "text/markdown";
    public static final String HTML = "text/html";

    private String text;
    private String type;

    private RichText(String text, String type) {
        setText(text);
        setType(type);
    }

    public static RichText of(String text) {
        // (?s) lets the text after the semicolon span lines, and split with limit 2 keeps later
        // semicolons in the text: "text/html;a;b" gives type text/html and text "a;b".
        if (StringUtils.isNotEmpty(text) && text.matches("(?s)^text/[\\w-]+;.*")) {
            String[] parts = text.split(";", 2);
            return of(parts[1], parts[0]);
        } else {
            return of(text, PLAIN);
        }
    }

    public static RichText of(String text, String type) {
        return new RichText(text, type);
    }

    public static RichText empty() {
        return new RichText(null, null);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // A null or empty type becomes text/plain; any other value must be text/ followed by word
        // characters or hyphens, or construction fails.
        if (StringUtils.isEmpty(type)) {
            type = PLAIN;

        } else if (!type.matches("^text/[\\w-]+$")) {
            throw new IllegalArgumentException("Type `%s` is invalid as a RichText type.".formatted(type));
        }
        this.type = type;
    }

    @Override
    public String toString() {
        // Null or empty text is returned unchanged, without a type prefix.
        return StringUtils.isEmpty(text) ? text : "%s;%s".formatted(type, text);
    }

    public static RichText fromString(String text) {
        return RichText.of(text);
    }

    @Override
    public int compareTo(RichText that) {
        return StringUtils.compare(this.toString(), that.toString());
    }
}
