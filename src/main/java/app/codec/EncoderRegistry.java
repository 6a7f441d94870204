package app.codec;

import java.util.HashMap;
import java.util.Map;

import app.encoding.Encoder;
import app.registry.RegistryBuilder;

/**
 * Maps classes to encoders. Types with no entry fall to fallbackEncoder.
 */
public final class EncoderRegistry implements RegistryBuilder {
    public final static int NO_FLAGS;
    public final Map encoders;
    public final Map instanceEncoders;
    public final Encoder fallbackEncoder;

    @Override
    public final RegistryBuilder registerEncoder(Class clazz, Encoder encoder) {
        // Registering replaces any earlier encoder for the class and drops its instance encoder,
        // so the latest registration wins.
        encoders.put(clazz, encoder);
        instanceEncoders.remove((clazz));
        return this;
    }


    public EncoderRegistry() {
        this.encoders = new HashMap();
        this.instanceEncoders = new HashMap();
        // Unregistered types reach UnsupportedTypeEncoder, which always throws.
        this.fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    }

    static {
        NO_FLAGS = 0;
    }
}
