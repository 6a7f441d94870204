/*
 * Singleton Encoder for MessageSeven values. Its static initializer assigns INSTANCE first, then
 * creates ProtobufTag annotations numbered 1 through 7, all sharing the DEFAULT IntEncoding. Tags
 * 1 to 6 follow one pattern: a one-entry HashMap keyed by the tag's annotation type, copied into
 * an unmodifiable wrapper. Tag 7 instead goes to TagMaps.register together with a new empty
 * HashMap.
 */
package app.mapstyle;

import encoders.Encoder;
import encoders.EncodingContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldEncoderSeven implements Encoder {
    public static final FieldEncoderSeven INSTANCE;

    // builds the annotation maps of the encoded fields
    static {
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        INSTANCE = new FieldEncoderSeven();
        Annotation protobufTag1 = new ProtobufTag(1, intEncoding);
        Map map1 = new HashMap<>();
        // Keying by annotationType() means a lookup by the ProtobufTag class returns this tag;
        // each tag gets its own map, so the six maps share no entries.
        map1.put(protobufTag1.annotationType(), protobufTag1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        Annotation protobufTag2 = new ProtobufTag(2, intEncoding);
        Map map2 = new HashMap<>();
        map2.put(protobufTag2.annotationType(), protobufTag2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation protobufTag3 = new ProtobufTag(3, intEncoding);
        Map map3 = new HashMap<>();
        map3.put(protobufTag3.annotationType(), protobufTag3);
        Collections.unmodifiableMap(new HashMap<>(map3));
        Annotation protobufTag4 = new ProtobufTag(4, intEncoding);
        Map map4 = new HashMap<>();
        map4.put(protobufTag4.annotationType(), protobufTag4);
        Collections.unmodifiableMap(new HashMap<>(map4));
        Annotation protobufTag5 = new ProtobufTag(5, intEncoding);
        Map map5 = new HashMap<>();
        map5.put(protobufTag5.annotationType(), protobufTag5);
        Collections.unmodifiableMap(new HashMap<>(map5));
        Annotation protobufTag6 = new ProtobufTag(6, intEncoding);
        Map map6 = new HashMap<>();
        map6.put(protobufTag6.annotationType(), protobufTag6);
        Collections.unmodifiableMap(new HashMap<>(map6));
        ProtobufTag protobufTag7 = new ProtobufTag(7, intEncoding);
        HashMap map7 = new HashMap<>();
        // The same tag and the same map are passed in both argument pairs of register.
        TagMaps.register(protobufTag7, map7, protobufTag7, map7);
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        MessageSeven message = (MessageSeven) o;
        EncodingContext context = (EncodingContext) o2;
        throw null;
    }
}
