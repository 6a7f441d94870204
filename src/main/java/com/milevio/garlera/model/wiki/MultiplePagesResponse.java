/*
 * Top-level answer object; query holds the pages.
 */
package com.milevio.garlera.model.wiki;

/**
 * A MediaWiki API answer for several pages requested by id.
 */
public class MultiplePagesResponse {
    public MultiplePagesQuery query;
}
