/*
 * Holds one library's logging options as three values fixed in the constructor and exposed through
 * ConfigSource's getters, with no checks or defaults.
 */
package app.codec;

import app.data.ConfigSource;

/**
 * The logging options of one ML Kit library (Preconditions.getEventLogger): the library's name,
 * whether its events go to the transport at all, and the event type, which also picks the
 * transport's encoding (0 JSON, else protobuf; TransportEventSender).
 */
public final class LogOptions extends ConfigSource {
    private final String name;
    private final boolean enabled;
    private final int code;

    /**
     * name may be null and code any int; nothing here validates either.
     */
    public LogOptions(String name, boolean enabled, int code) {
        this.name = name;
        this.enabled = enabled;
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
