/*
 * Checked, so every parsing path must declare or handle it.
 */
package app.phone;

/**
 * A server answer that could not be read.
 */
public class ResponseException extends Exception {
    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
