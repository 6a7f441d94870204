/*
 * Converts a parse failure into a checked ResponseException that keeps the cause and quotes the
 * text in brackets.
 */
package app.phone;

/**
 * Wraps a parse failure, naming the parser and the text that failed.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static ResponseException wrap(Throwable cause, String parser, String text) {
        return new ResponseException("Failed to parse " + parser + " for string [" + text + "]", cause);
    }
}
