/*
 * Maps each page id, as a string key, to its page.
 */
package com.milevio.garlera.model.wiki;

import java.util.Map;

/**
 * The "query" part of a MediaWiki answer in format version 1, where pages are keyed by page id.
 */
public class MultiplePagesQuery {
    public Map<String, Page> pages;
}
