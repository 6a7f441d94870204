/*
 * A plain record of one token: kind is fixed at construction, while the text, position and links
 * stay writable.
 */
package app.parse;

/**
 * One token read by a TokenSource: its kind, its text and where it starts. prev holds the special
 * tokens (kind 1) read just before it, and next links those special tokens forward.
 */
public class Token {
    public final int kind;
    public String image;
    public int line;
    public int column;
    public Token prev;
    public Token next;

    public Token(int kind, String image) {
        this.kind = kind;
        this.image = image;
    }

    @Override
    public String toString() {
        // Gives the image alone, without kind or position, so it returns null when image is null.
        return image;
    }
}
