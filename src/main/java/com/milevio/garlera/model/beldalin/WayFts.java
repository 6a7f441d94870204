/*
 * A way with its tags plus the raw matchInfo bytes, which getMatchInfo wraps in a new MatchInfo on
 * each call.
 */
package com.milevio.garlera.model.beldalin;

public class WayFts extends BeldaLinWayWithTags {
    public byte[] matchInfo;

    public MatchInfo getMatchInfo() {
        return new MatchInfo(matchInfo);
    }
}
