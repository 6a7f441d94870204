/*
 * Parses a binary match record in native byte order. Two ints give the phrase and column counts,
 * and three ints follow for each phrase–column pair, read phrase by phrase with the columns
 * inside. Each pair becomes an Occurrences entry. The total score counts pairs with at least one
 * hit in this row.
 */
package com.milevio.garlera.model.beldalin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class MatchInfo {

    public final byte[] binary;
    private final int phrases;
    private final int columns;

    public List<Occurrences> occurrences = new ArrayList<>();

    private double totalScore;

    public MatchInfo(byte[] binary) {
        this.binary = binary;
        ByteBuffer bb = ByteBuffer.wrap(binary);
        bb.order(ByteOrder.nativeOrder());
        phrases = bb.getInt();
        columns = bb.getInt();
        // Example: with 2 phrases and 3 columns the buffer holds 2 + 2·3·3 = 20 ints (80 bytes),
        // and if 4 of the 6 pairs have hitsThisRow > 0 the score is 4.0. A shorter buffer makes
        // getInt throw BufferUnderflowException.
        for (int p = 0; p < phrases; p++) {
            for (int c = 0; c < columns; c++) {
                Occurrences occurrences = new Occurrences(p, c, bb);
                this.occurrences.add(occurrences);

                if (occurrences.hitsThisRow > 0) {
                    totalScore += 1.0;
                }
            }
        }
    }

    public double getTotalScore() {
        return totalScore;
    }

    public class Occurrences {
        public int phraseIndex;
        public int columnIndex;
        public int hitsThisRow;
        public int hitsAllRows;
        public int docsWithHits;

        /**
         * Reads three ints from the shared buffer and advances it, so entries must be built in
         * record order.
         */
        public Occurrences(int p, int c, ByteBuffer bb) {
            phraseIndex = p;
            columnIndex = c;
            hitsThisRow = bb.getInt();
            hitsAllRows = bb.getInt();
            docsWithHits = bb.getInt();
        }
    }
}
