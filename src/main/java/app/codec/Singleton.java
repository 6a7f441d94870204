/*
 * Holds one lazily created instance, built on the first synchronized getInstance call.
 */
package app.codec;

public final class Singleton {

    public static Singleton instance = null;

    public static synchronized Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

}
