/*
 * Three integer encoding choices; the WireWriter classes all pass DEFAULT.
 */
package app.data;

public enum IntEncoding
{
    DEFAULT,
    SIGNED,
    FIXED,

}
