/*
 * Singleton ObjectEncoder for MessageTwo values. Its static initializer assigns INSTANCE first,
 * then builds FieldTag annotations numbered 1, 2 and 3, all with the DEFAULT IntEncoding. Tags 1
 * and 2 are each put into a one-entry HashMap keyed by the annotation's type and copied into an
 * unmodifiable wrapper, while tag 3 is handed to AnnotationMapUtil.
 */
package app.mapstyle;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.codec.AnnotationMapUtil;
import app.codec.FieldTag;
import app.data.IntEncoding;

public final class FieldEncoderTwo implements ObjectEncoder {
    public static final FieldEncoderTwo INSTANCE;

    // builds the annotation maps of the encoded fields
    static {
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        INSTANCE = new FieldEncoderTwo();
        Annotation protobufTag1 = new FieldTag(1, intEncoding);
        Map map1 = new HashMap<>();
        // Keying by annotationType() lets a lookup by the FieldTag annotation class find this tag.
        map1.put(protobufTag1.annotationType(), protobufTag1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        Annotation protobufTag2 = new FieldTag(2, intEncoding);
        Map map2 = new HashMap<>();
        map2.put(protobufTag2.annotationType(), protobufTag2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        FieldTag protobufTag3 = new FieldTag(3, intEncoding);
        HashMap map3 = new HashMap<>();
        // Only tag 3 reaches AnnotationMapUtil.putAnnotation, with the same annotation and map passed twice.
        AnnotationMapUtil.putAnnotation(protobufTag3, map3, protobufTag3, map3);
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        MessageTwo message = (MessageTwo) o;
        ObjectEncoderContext context = (ObjectEncoderContext) o2;
        throw null;
    }
}
