package app.data;

import java.io.IOException;
import java.util.Map;
import app.encoding.Encoder;
import app.encoding.EncodingContext;

/**
 * {@link Encoder} for {@link Map.Entry}: writes the key and the value.
 */
public final class MapEntryWriter implements Encoder
{
    /**
     * Stateless singleton
     */
    public static final MapEntryWriter
            INSTANCE = new MapEntryWriter();

    @Override
    public void write(final Object _u, final Object _ctx) throws IOException {
        final Map.Entry<?, ?> $ = (Map.Entry<?,?>)_u;
        final EncodingContext ctx = (EncodingContext) _ctx;

        // Key is added before value, each under its own field. Null keys and values are passed on
        // as they are.
        ctx.add(MapEntryFields.KEY, $.getKey());
        ctx.add(MapEntryFields.VALUE, $.getValue());

    }

}
