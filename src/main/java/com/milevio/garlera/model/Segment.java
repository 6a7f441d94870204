/*
 * Piece of a way between a start and a finish node, with its position index; fields are public and
 * mutable despite the getters.
 */
package com.milevio.garlera.model;

public class Segment {
    public GeoPointNode start;
    public GeoPointNode finish;
    public Way way;
    public int index;

    public Segment(GeoPointNode start, GeoPointNode finish, Way way, int index) {
        this.start = start;
        this.finish = finish;
        this.way = way;
        this.index = index;
    }

    public GeoPointNode getFinish() {
        return finish;
    }

    public int getIndex() {
        return index;
    }

    public GeoPointNode getStart() {
        return start;
    }

    public Way getWay() {
        return way;
    }
}
