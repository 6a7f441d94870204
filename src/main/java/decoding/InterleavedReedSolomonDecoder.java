/*
 * Runs Reed-Solomon error correction in place over a block of codewords, optionally taking only
 * the even or odd positions of an interleaved block.
 */
package decoding;

import com.google.zxing.ChecksumException;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class InterleavedReedSolomonDecoder {
    public final ReedSolomonDecoder decoder;

    public final void decode(byte[] codewords, int offset, int dataCount, int ecCount, int interleave) throws ChecksumException {
        int total = dataCount + ecCount;
        // With interleaving only every second byte (even or odd) belongs to this block.
        int stride = 1;
        if (interleave != 0) {
            stride = 2;
        }
        int index = 0;
        int[] values = new int[(total / stride)];
        for (int i = 0; i < total; i++) {
            // interleave 1 selects even positions and 2 selects odd ones. For dataCount 10,
            // ecCount 10 and interleave 1, the total is 20 and values gets positions 0, 2, ...,
            // 18.
            if (interleave == 0 || i % 2 == interleave - 1) {
                // Masking with 255 turns signed bytes into values 0 to 255.
                values[i / stride] = codewords[i + offset] & 255;
            }
        }
        try {
            // The error-correction symbols are split between the two halves, so this block gets
            // ecCount / stride of them: 5 in the example.
            this.decoder.decode(values, ecCount / stride);
            // Only data positions are written back; error-correction bytes keep the values read.
            while (index < dataCount) {
                if (interleave == 0 || index % 2 == interleave - 1) {
                    codewords[index + offset] = (byte) values[index / stride];
                }
                index++;
            }
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
    }

    public InterleavedReedSolomonDecoder() {
        // Every decode uses ZXing's MaxiCode Galois field.
        GenericGF galoisField = GenericGF.MAXICODE_FIELD_64;
        this.decoder = new ReedSolomonDecoder(galoisField);
    }
}
