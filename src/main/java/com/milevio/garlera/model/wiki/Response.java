/*
 * Top-level answer object; query holds the lists.
 */
package com.milevio.garlera.model.wiki;

/**
 * A MediaWiki API answer in format version 2.
 */
public class Response {
    public Query query;
}
