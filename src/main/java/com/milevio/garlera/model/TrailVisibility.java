/*
 * Trail visibility grades, ordered from excellent down to no visibility.
 */
package com.milevio.garlera.model;

public enum TrailVisibility {
    excellent,
    good,
    intermediate,
    bad,
    horrible,
    no
}
