/*
 * Abstract source of an integer code, a name and an enabled flag.
 */
package app.data;

public abstract class ConfigSource {

    public abstract int getCode();

    public abstract String getName();

    public abstract boolean isEnabled();

}
