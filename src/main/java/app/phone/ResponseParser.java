/*
 * The contract for reading response text, where failure is signalled by a checked
 * ResponseException.
 */
package app.phone;

/**
 * Reads a server's JSON answer into the parser's own fields.
 */
public interface ResponseParser {
    ResponseParser parseResponse(String text) throws ResponseException;
}
