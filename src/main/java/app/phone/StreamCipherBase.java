/*
 * An abstract base that checks and converts the key once; subclasses then produce each block's
 * state from the nonce and the block position.
 */
package app.phone;

import java.security.InvalidKeyException;

/**
 * The shared part of the ChaCha20 ciphers: the 256-bit key as eight little-endian words and the
 * block the key stream starts at. Subclasses give the nonce size and lay out a block's state.
 */
public abstract class StreamCipherBase {
    public final int[] key;
    public final int startBlock;

    public StreamCipherBase(final byte[] key, final int startBlock) throws InvalidKeyException {
        // Any length other than 32 is rejected before conversion, so key always holds exactly
        // eight words.
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = ChaChaCore.toIntArray(key);
        this.startBlock = startBlock;
    }

    public abstract int getNonceSize();

    public abstract int[] buildState(int[] nonce, int pos);
}
