/*
 * Contract for scales that report a color as an int through getColorRes.
 */
package com.milevio.garlera.model;

public interface DifficultyScale {

    int getColorRes();
}
