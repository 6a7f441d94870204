/*
 * Only the declaration order matters: comparing ordinals ranks places by importance.
 */
package com.milevio.garlera.model.tags;

/**
 * Values of the OSM "importance" tag, matched to the tag value ignoring case. Declared from least
 * to most important: the place comparators sort by ordinal, higher first, and none marks a missing
 * or unknown value.
 */
public enum Importance {
    none,
    local,
    regional,
    national,
    international
}
