/*
 * One link entry; fields absent from the answer stay null.
 */
package com.milevio.garlera.model.wiki;

import java.io.Serializable;

/**
 * An interwiki or language link of a page. Language links carry the language code and its
 * name in that language (autonym).
 */
public class Link implements Serializable {
    public String lang;
    public String title;
    public String autonym;
}
