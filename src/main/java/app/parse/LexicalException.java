/*
 * Turns a lexical failure into one message holding the position, the offending character or end of
 * input, the preceding text, and the mode and reason codes.
 */
package app.parse;

/**
 * Thrown by a TokenSource when the input holds a character no token can start with.
 */
public class LexicalException extends RuntimeException {
    public LexicalException(boolean atEnd, int mode, int line, int column, String after, int ch, int reason) {
        // When atEnd is true, ch is ignored and <EOF> is shown; otherwise ch is shown both as a
        // character and as its numeric code.
        super("Lexical error at line " + line + ", column " + column + ".  Encountered: "
                + (atEnd ? "<EOF> " : "\"" + (char) ch + "\" (" + ch + "), ")
                + "after : \"" + after + "\"" + " (mode " + mode + ", reason " + reason + ")");
    }
}
