/*
 * One image URL as it appears in the JSON answer.
 */
package com.milevio.garlera.model.wiki;

import java.io.Serializable;

/**
 * A page image of a MediaWiki answer: the URL of the thumbnail or of the original file.
 */
public class Image implements Serializable {
    public String source;
}
