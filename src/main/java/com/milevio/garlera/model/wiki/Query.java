/*
 * Holds the answer of both requests: pages for titles, categorymembers for the category listing.
 */
package com.milevio.garlera.model.wiki;

import java.util.List;

/**
 * The "query" part of a MediaWiki answer in format version 2, where pages come as a list.
 */
public class Query {
    public List<Page> pages;
    public List<Page> categorymembers;
}
