/*
 * Keeps one shared plain Object, meaningful only by identity.
 */
package app.core;

/**
 * The object that a fresh registry's first reference points at.
 */
public abstract class AbstractEntry {
    public static final Object DEFAULT = new Object();
}
