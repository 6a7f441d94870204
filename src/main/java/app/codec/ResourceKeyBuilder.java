/*
 * Carries two untyped, mutable values; nothing here sets or checks them.
 */
package app.codec;

/**
 * The builder that ResourceKey copies its values from.
 */
public final class ResourceKeyBuilder {
    public Object resource;
    public Object code;
}
