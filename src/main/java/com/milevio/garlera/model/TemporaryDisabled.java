/*
 * Describes a node, way or relation disabled between two dates, with its source.
 */
package com.milevio.garlera.model;

import android.net.Uri;

import java.util.Date;

public class TemporaryDisabled {
    public static enum Type{
        TYPE_NODE, TYPE_WAY, TYPE_RELATION
    }

    private Date from;
    private Date to;
    private Uri source;
    private long id;
    private Type type;
}
