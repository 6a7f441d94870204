/*
 * Static helpers that fill the first twelve words of a ChaCha20 state and turn key bytes into
 * little-endian words.
 */
package app.phone;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The ChaCha20 state layout (RFC 8439): words 0-3 hold the constant "expand 32-byte k", words
 * 4-11 the key.
 */
public final class ChaChaCore {
    public static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    private ChaChaCore() {
    }

    public static void initState(int[] state, int[] key) {
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        // Copies exactly eight key words into words 4 to 11, so key needs at least eight words and
        // state at least twelve.
        System.arraycopy(key, 0, state, SIGMA.length, 8);
    }

    public static int[] toIntArray(byte[] bytes) {
        // Bytes beyond a multiple of four are dropped; for example, 34 bytes give 8 words.
        int[] words = new int[bytes.length / 4];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(words);
        return words;
    }
}
