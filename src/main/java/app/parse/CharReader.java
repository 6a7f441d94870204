/*
 * Precomputes the line and column of every character position, then serves characters forward
 * through readChar and backward through backup. bufferPos and tokenBegin index into the same
 * character array, so getImage and charAt slice text relative to the last character read. The
 * token source must set tokenBegin before reading a token.
 */
package app.parse;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads a text one character at a time for a TokenSource and can give characters back. lines and
 * columns hold the 1-based position of each character read; bufferPos is the index of the last
 * one and tokenBegin that of the first character of the current token.
 */
public class CharReader {
    public final int[] lines;
    public final int[] columns;
    public int bufferPos = -1;
    public int tokenBegin;
    private final char[] chars;

    public CharReader(String text) {
        chars = text.toCharArray();
        // Arrays are one longer than the text, so the position just past the end also has a line
        // and column.
        lines = new int[chars.length + 1];
        columns = new int[chars.length + 1];
        int line = 1;
        int column = 0;
        for (int i = 0; i <= chars.length; i++) {
            column++;
            lines[i] = line;
            columns[i] = column;
            // "\r\n" counts as one line break, taken at the '\n'.
            if (i < chars.length && (chars[i] == '\n'
                    || (chars[i] == '\r' && (i + 1 == chars.length || chars[i + 1] != '\n')))) {
                line++;
                column = 0;
            }
        }
    }

    /**
     * Throws IOException at the end of the text; tokenBegin then points at the last character.
     */
    public char readChar() throws IOException {
        if (bufferPos + 1 >= chars.length) {
            if (tokenBegin == -1) {
                tokenBegin = Math.max(bufferPos, 0);
            }
            throw new IOException("end of input");
        }
        // bufferPos starts at -1, so the first call returns the first character.
        return chars[++bufferPos];
    }

    public void backup(int amount) {
        // The next readChar returns the first character given back.
        bufferPos -= amount;
    }

    /**
     * The text from tokenBegin to the last character read.
     */
    public String getImage() {
        // For example, tokenBegin 2 and bufferPos 4 give the three characters at indices 2 to 4.
        return new String(chars, tokenBegin, bufferPos - tokenBegin + 1);
    }

    /**
     * The last length characters read, the last one included.
     */
    public char[] charAt(int length) {
        // For example, length 3 with bufferPos 4 copies indices 2 to 4.
        return Arrays.copyOfRange(chars, bufferPos - length + 1, bufferPos + 1);
    }
}
