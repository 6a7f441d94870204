package app.codec;

import encoding.Encoder;
import encoding.EncodingContext;
import java.io.IOException;
import java.util.Map;

/**
 * Writes a map entry as a small message: the key as field 1 and the value as field 2. addObject
 * omits null and default values.
 */
public final class MapEntryEncoder implements Encoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override // encoding.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        encodingContext.addObject(ProtobufWriter.KEY_FIELD, entry.getKey());
        encodingContext.addObject(ProtobufWriter.VALUE_FIELD, entry.getValue());
    }
}
