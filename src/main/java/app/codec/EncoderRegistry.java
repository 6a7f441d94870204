/*
 * Collects encoders per class for Firebase encoding config. Each registerEncoder overload puts the
 * encoder in its own map and removes the class from the other map, so one class is held by an
 * object encoder or a value encoder but not both. Both overloads return this for chaining.
 * UnsupportedTypeEncoder is held as the fallback.
 */
package app.codec;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

public final class EncoderRegistry implements EncoderConfig {
    public final static int NO_FLAGS;
    public final Map encoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    @Override
    public final EncoderConfig registerEncoder(Class clazz, ObjectEncoder encoder) {
        // Registering replaces any earlier encoder for the class and drops its value encoder,
        // so the latest registration wins.
        encoders.put(clazz, encoder);
        valueEncoders.remove((clazz));
        return this;
    }

    @Override
    public final EncoderConfig registerEncoder(Class clazz, ValueEncoder encoder) {
        // Removing the class from encoders mirrors the object-encoder overload, so an older object
        // encoder cannot sit beside this value encoder.
        valueEncoders.put(clazz, encoder);
        encoders.remove(clazz);
        return this;
    }


    public EncoderRegistry() {
        this.encoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    }

    static {
        NO_FLAGS = 0;
    }
}
