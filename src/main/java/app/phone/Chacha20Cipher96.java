package app.phone;

import java.security.InvalidKeyException;

/**
 * ChaCha20 stream cipher with 96 nonce bits and a 32 bit block counter.
 */
public final class Chacha20Cipher96 extends StreamCipherBase {
    /**
     * Generates the ChaCha20Cipher96 instance with
     *
     * @param key         the key
     * @param startBlock  block to start processing from
     * @throws InvalidKeyException if the key is rejected
     */
    public Chacha20Cipher96(final byte[] key, final int startBlock) throws InvalidKeyException {
        super(key, startBlock);
    }

    /**
     * @return Size of nonce in bytes, always 12 for ChaCha20Cipher96
     */
    @Override
    public final int getNonceSize() {
        return 12;
    }

    /**
     * Sets up the internal state array for a new block of key stream.
     *
     * @param nonce Nonce to be used. Must be 96 bits (3 ints).
     * @param pos   Block position in the overall data stream.
     * @return the internal state for the block
     */
    @Override
    public final int[] buildState(final int[] nonce, final int pos) {
        final int nonceSize = nonce.length;
        if (nonceSize != 3) {
            throw new IllegalArgumentException(String.format(
                    "ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", nonceSize*32));
        }

        final int[] x = new int[16];
        ChaChaCore.initState(x, key);

        x[12] = pos;
        System.arraycopy(nonce, 0, x,
                13,
                nonce.length);

        return x;
    }
}
