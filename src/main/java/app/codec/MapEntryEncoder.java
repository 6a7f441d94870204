/*
 * Encodes one Map.Entry as a two-field message, with the key under ProtobufWriter.KEY_FIELD (tag
 * 1) and the value under VALUE_FIELD (tag 2). ProtobufWriter applies it to each entry of a Map
 * value, wrapping each entry in its own length-delimited field.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) obj2;
        // Both adds go through the context's skipDefaults=true path, so a null, zero or empty key
        // or value is left out of the entry message.
        encodingContext.add(ProtobufWriter.KEY_FIELD, entry.getKey());
        encodingContext.add(ProtobufWriter.VALUE_FIELD, entry.getValue());
    }
}
