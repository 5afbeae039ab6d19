/*
 * Thin chaining wrapper around one StringBuilder, seeded by from and grown by append.
 */
package app.text;

/**
 * Builds a string by appending values to a starting text: from("a").append(1).toString() is "a1".
 */
public final class TextBuilder {
    private final StringBuilder builder;

    private TextBuilder(String text) {
        builder = new StringBuilder(text);
    }

    public static TextBuilder from(String text) {
        return new TextBuilder(text);
    }

    /**
     * Returns itself so calls chain; a null value appends the text null, as StringBuilder does.
     */
    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
