/*
 * Node with tags plus raw match bytes; getMatchInfo parses them again on each call.
 */
package com.milevio.garlera.model.beldalin;

public class NodeFts extends BeldaLinNodeWithTags {

    public byte[] matchInfo;

    public MatchInfo getMatchInfo() {
        return new MatchInfo(matchInfo);
    }

}
