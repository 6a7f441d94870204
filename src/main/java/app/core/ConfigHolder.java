package app.core;

import config.Config;

/**
 * The config reference is set once in the constructor and cannot be reassigned.
 */
public class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
