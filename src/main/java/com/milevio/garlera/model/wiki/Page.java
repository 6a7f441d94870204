/*
 * Holds the page fields that the WikipediaService requests ask for. Any property a request did not
 * ask for stays null, or 0 for pageid.
 */
package com.milevio.garlera.model.wiki;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a MediaWiki query answer (Wikipedia article or Commons file page). Kept
 * Serializable, as the gallery receives the pages as an intent extra.
 */
public class Page implements Serializable {
    public long pageid;
    public String title;
    /**
     * Plain-text intro of the article (prop=extracts).
     */
    public String extract;
    /**
     * File name of the page image (prop=pageimages, piprop=name).
     */
    public String pageimage;
    /**
     * Scaled copy at the requested thumbnail size; original is the full file.
     */
    public Image thumbnail;
    public Image original;
    /**
     * Interwiki links to Wikimedia Commons (prop=iwlinks, iwprefix=commons).
     */
    public List<Link> iwlinks;
    /**
     * The same article in other languages (prop=langlinks, llprop=autonym).
     */
    public List<Link> langlinks;
}
