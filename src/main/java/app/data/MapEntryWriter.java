/*
 * Writes a Map.Entry through an ObjectEncoderContext as two fields, the key before the value,
 * under the KEY_FIELD and VALUE_FIELD constants of ProtobufWriter.
 */
package app.data;

import java.io.IOException;
import java.util.Map;
import app.codec.ProtobufWriter;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * {@link ObjectEncoder} for {@link Map.Entry}: writes the key and the value.
 */
public final class MapEntryWriter implements ObjectEncoder
{
    /**
     * Stateless singleton
     */
    public static final MapEntryWriter
            INSTANCE = new MapEntryWriter();

    @Override
    public void encode(final Object _u, final Object _ctx) throws IOException {
        // A non-null argument that is not a Map.Entry fails here with ClassCastException, before
        // anything is written.
        final Map.Entry<?, ?> $ = (Map.Entry<?,?>)_u;
        final ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;

        ctx.add(ProtobufWriter.KEY_FIELD, $.getKey());
        ctx.add(ProtobufWriter.VALUE_FIELD, $.getValue());

    }

}
