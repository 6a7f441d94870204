/*
 * Holds one injected Provider, fixed at construction and exposed as a public final field.
 */
package app.core;

import com.google.firebase.inject.Provider;

public class ConfigHolder {
    public final Provider config;

    public ConfigHolder(Provider config) {
        this.config = config;
    }
}
