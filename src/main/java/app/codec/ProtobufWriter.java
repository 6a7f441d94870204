/*
 * Writes objects in the protobuf wire format to an OutputStream and serves as the
 * ObjectEncoderContext that per-type ObjectEncoders write their fields into. encodeValue
 * dispatches on runtime type. Strings, byte arrays and numbers are written directly, collections
 * and maps repeat the field, and other objects go to a registered ObjectEncoder, a ValueEncoder,
 * enum handling or the fallback encoder. encodeNested encodes each nested message twice, once into
 * a counting stream to learn its length prefix and once for real, by swapping the shared output
 * field. Each written field needs a FieldTag property giving its tag and integer encoding.
 */
package app.codec;

import com.google.common.io.ByteStreams;
import com.google.common.io.CountingOutputStream;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import app.data.IntEncoding;

public final class ProtobufWriter implements ObjectEncoderContext {
    public static final Charset UTF_8;
    /**
     * Map entries are written as nested messages with the key at tag 1 and the value at tag 2,
     * both using the default integer encoding.
     */
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final ObjectEncoder MAP_ENTRY_ENCODER;
    /**
     * Shared by every valueEncoders call; encodeValue resets its three fields before each use.
     */
    public final ValueEncoderContext fieldContext = new ValueEncoderContext(this);
    /**
     * Not final because encodeNested swaps in a counting stream for its measuring pass, so during
     * that pass every write on this writer is only counted.
     */
    public OutputStream output;
    /**
     * Looked up by exact runtime class through getClass, so a subclass of a registered type does
     * not match and falls through to the later checks in encodeValue.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    /**
     * Receives any object that no earlier branch of encodeValue matches.
     */
    public final ObjectEncoder fallbackEncoder;

    static {
        IntEncoding encodingMode = IntEncoding.DEFAULT;
        UTF_8 = Charset.forName("UTF-8");
        Annotation keyAnnotation = new FieldTag(1, encodingMode);
        HashMap keyAnnotations = new HashMap<>();
        keyAnnotations.put(keyAnnotation.annotationType(), keyAnnotation);
        KEY_FIELD = FieldDescriptor.builder("key").withProperty(keyAnnotation).build();
        Annotation valueAnnotation = new FieldTag(2, encodingMode);
        HashMap valueAnnotations = new HashMap<>();
        valueAnnotations.put(valueAnnotation.annotationType(), valueAnnotation);
        VALUE_FIELD = FieldDescriptor.builder("value").withProperty(valueAnnotation).build();
        MAP_ENTRY_ENCODER = MapEntryEncoder.INSTANCE;
    }

    public ProtobufWriter(OutputStream outputStream, Map map, Map map2, ObjectEncoder encoder) {
        this.output = outputStream;
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = encoder;
    }

    /**
     * Protobuf fixed-width fields and doubles and floats are little-endian, hence this byte order.
     */
    public static ByteBuffer allocateLittleEndian(int i) {
        return ByteBuffer.allocate(i).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static int fieldNumber(FieldDescriptor fieldDescriptor) {
        return getProtobufConfig(fieldDescriptor).tag;
    }

    /**
     * Each path that writes a key calls this, and a descriptor without a FieldTag fails with
     * EncodingException. Skipped values such as null and defaults never reach it.
     */
    public static FieldTag getProtobufConfig(FieldDescriptor fieldDescriptor) {
        FieldTag protobuf = fieldDescriptor.getProperty(FieldTag.class);
        if (protobuf != null) {
            return protobuf;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * When skipDefaults is set, default values are skipped: empty strings and byte arrays, zero
     * numbers, false, and zero-length nested messages. Null is always skipped.
     */
    public final ObjectEncoderContext encodeValue(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefaults) throws IOException {
        if (obj == null) {
            return this;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (skipDefaults && charSequence.length() == 0) {
                return this;
            }
            // The key byte is (tag << 3) | wire type, where 2 means length-delimited. For example,
            // tag 3 gives 0x1A, followed by the byte count and then the bytes.
            writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
            // The length is the UTF-8 byte count, not the char count: a two-byte character such as
            // é counts as 2.
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return this;
        }
        if (obj instanceof Collection) {
            // Elements pass skipDefaults=false, so zeros inside a list are still written. An empty
            // collection writes nothing.
            for (Object element : (Collection) obj) {
                encodeValue(fieldDescriptor, element, false);
            }
            return this;
        }
        if (obj instanceof Map) {
            // Each entry becomes its own repeated field holding a nested key/value message.
            // Because skipDefaults is false here, an entry whose key and value are both skipped
            // still writes a key and a zero length.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                encodeNested(MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
            }
            return this;
        }
        if (obj instanceof Double) {
            double dDoubleValue = ((Double) obj).doubleValue();
            // The == test is also true for -0.0, so negative zero is skipped as well, while NaN is
            // always written.
            if (skipDefaults && dDoubleValue == 0.0d) {
                return this;
            }
            // Wire type 1 is 64-bit fixed, and the double's IEEE bits follow in little-endian
            // order.
            writeVarint32((fieldNumber(fieldDescriptor) << 3) | 1);
            this.output.write(allocateLittleEndian(8).putDouble(dDoubleValue).array());
            return this;
        }
        if (obj instanceof Float) {
            float fFloatValue = ((Float) obj).floatValue();
            if (skipDefaults && fFloatValue == 0.0f) {
                return this;
            }
            // Wire type 5 is 32-bit fixed.
            writeVarint32((fieldNumber(fieldDescriptor) << 3) | 5);
            this.output.write(allocateLittleEndian(4).putFloat(fFloatValue).array());
            return this;
        }
        // The remaining Number types are widened to long and go through encodeInt64. An Integer -1
        // in default mode therefore takes ten varint bytes, not the five that encodeInt32 would
        // write.
        if (obj instanceof Number) {
            encodeInt64(fieldDescriptor, ((Number) obj).longValue(), skipDefaults);
            return this;
        }
        if (obj instanceof Boolean) {
            // true becomes 1 and false becomes 0, written with the field's own IntEncoding.
            encodeInt32(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefaults);
            return this;
        }
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            if (skipDefaults && bArr.length == 0) {
                return this;
            }
            writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
            writeVarint32(bArr.length);
            this.output.write(bArr);
            return this;
        }
        // Lookup order decides the result: registered ObjectEncoders come before ValueEncoders,
        // which come before enum handling, and only then is the fallback used.
        ObjectEncoder encoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (encoder != null) {
            encodeNested(encoder, fieldDescriptor, obj, skipDefaults);
            return this;
        }
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            // Value encoders write inline through fieldContext, with no length prefix.
            ValueEncoderContext valueEncoderContext = this.fieldContext;
            valueEncoderContext.valueSet = false;
            valueEncoderContext.fieldDescriptor = fieldDescriptor;
            valueEncoderContext.skipDefaults = skipDefaults;
            valueEncoder.encode(obj, valueEncoderContext);
            return this;
        }
        if (obj instanceof ProtoEnum) {
            // Enums pass skipDefaults=true whatever the caller passed, so value 0 is omitted even
            // inside a list.
            encodeInt32(fieldDescriptor, ((ProtoEnum) obj).getNumber(), true);
            return this;
        }
        if (obj instanceof Enum) {
            // Plain Java enums are written by ordinal, so reordering the constants changes the
            // encoded values. The first constant (ordinal 0) is never written.
            encodeInt32(fieldDescriptor, ((Enum) obj).ordinal(), true);
            return this;
        }
        encodeNested(this.fallbackEncoder, fieldDescriptor, obj, skipDefaults);
        return this;
    }

    /**
     * Writes a 32-bit integer in the wire form chosen by the field's IntEncoding. A value of 0 is
     * dropped only when skipDefaults is set.
     */
    public final ProtobufWriter encodeInt32(FieldDescriptor fieldDescriptor, int i, boolean skipDefaults) throws IOException {
        if (skipDefaults && i == 0) {
            return this;
        }
        FieldTag protobufConfig = getProtobufConfig(fieldDescriptor);
        // Branches follow IntEncoding ordinals 0, 1 and 2. Reordering that enum changes the bytes
        // written, and any other ordinal writes nothing.
        int iOrdinal = protobufConfig.encodingMode.ordinal();
        if (iOrdinal == 0) {
            writeVarint32(protobufConfig.tag << 3);
            // A negative int goes through writeVarint32, whose unsigned shift stops after five
            // bytes: -1 is written as FF FF FF FF 0F.
            writeVarint32(i);
        } else if (iOrdinal == 1) {
            // zigzag encoding
            writeVarint32(protobufConfig.tag << 3);
            // Small magnitudes map to small unsigned values: 0→0, -1→1, 1→2, -2→3. So -1 is
            // written as the single byte 01.
            writeVarint32((i << 1) ^ (i >> 31));
        } else if (iOrdinal == 2) {
            // For example, tag 2 with value 1 writes 15 01 00 00 00.
            writeVarint32((protobufConfig.tag << 3) | 5);
            this.output.write(allocateLittleEndian(4).putInt(i).array());
        }
        return this;
    }

    /**
     * Uses the same three modes as encodeInt32 at 64 bits. Fixed mode uses wire type 1 with eight
     * little-endian bytes.
     */
    public final ProtobufWriter encodeInt64(FieldDescriptor fieldDescriptor, long j, boolean skipDefaults) throws IOException {
        if (skipDefaults && j == 0) {
            return this;
        }
        FieldTag protobufConfig = getProtobufConfig(fieldDescriptor);
        int iOrdinal = protobufConfig.encodingMode.ordinal();
        if (iOrdinal == 0) {
            writeVarint32(protobufConfig.tag << 3);
            // For example, tag 1 with value 300 writes 08 AC 02.
            writeVarint64(j);
        } else if (iOrdinal == 1) {
            // zigzag encoding
            writeVarint32(protobufConfig.tag << 3);
            writeVarint64((j << 1) ^ (j >> 63));
        } else if (iOrdinal == 2) {
            writeVarint32((protobufConfig.tag << 3) | 1);
            this.output.write(allocateLittleEndian(8).putLong(j).array());
        }
        return this;
    }

    public final ProtobufWriter encodeNested(ObjectEncoder encoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipDefaults) throws IOException {
        // first pass only measures the encoded length
        CountingOutputStream countingOutputStream = new CountingOutputStream(ByteStreams.nullOutputStream());
        long length;
        try {
            OutputStream outputStream = this.output;
            // Every write by the encoder goes through this.output, including deeper encodeNested
            // calls, which measure themselves again. A message at nesting depth d is therefore
            // encoded 2^d times.
            this.output = countingOutputStream;
            try {
                encoder.encode(obj, this);
            } finally {
                // The finally block restores the real stream even when the encoder throws.
                this.output = outputStream;
            }
            length = countingOutputStream.getCount();
        } catch (Throwable th) {
            // If closing the counting stream also fails, that error is attached to the original
            // throwable as suppressed, and the original is rethrown.
            try {
                countingOutputStream.close();
            } catch (Throwable th2) {
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                } catch (Exception unused) {
                }
            }
            throw th;
        }
        countingOutputStream.close();
        // With skipDefaults set, an empty nested message writes neither key nor length.
        if (skipDefaults && length == 0) {
            return this;
        }
        // The length written here comes from the first pass, so the encoder must produce identical
        // bytes on both passes or the prefix will not match the payload.
        writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint64(length);
        encoder.encode(obj, this);
        return this;
    }

    /**
     * Emits seven bits per byte, lowest group first, and sets the high bit on every byte except
     * the last. For example, 150 is written as 96 01.
     */
    public final void writeVarint32(int i) throws IOException {
        while ((i & (-128)) != 0) {
            this.output.write((i & 127) | 128);
            i >>>= 7;
        }
        this.output.write(i & 127);
    }

    /**
     * Uses the same scheme at 64 bits, so any negative value takes ten bytes.
     */
    public final void writeVarint64(long j) throws IOException {
        while ((j & (-128L)) != 0) {
            this.output.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.output.write(((int) j) & 127);
    }

    /**
     * All four add methods pass skipDefaults=true, so false, 0, null and empty values are omitted.
     */
    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        encodeInt32(fieldDescriptor, z ? 1 : 0, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        encodeInt64(fieldDescriptor, j, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt32(fieldDescriptor, i, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeValue(fieldDescriptor, obj, true);
        return this;
    }

    /**
     * Boxes the value and uses encodeValue's Double or Float branch, so 0.0 and -0.0 are skipped
     * here too.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double d) throws IOException {
        return encodeValue(fieldDescriptor, d, true);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, float f) throws IOException {
        return encodeValue(fieldDescriptor, f, true);
    }

    /**
     * FieldDescriptor.of(name) carries no properties, so a value that is actually written fails in
     * getProtobufConfig. Null and default values pass without error because they are skipped
     * first.
     */
    @Override
    public final ObjectEncoderContext add(String name, Object obj) throws IOException {
        return add(FieldDescriptor.of(name), obj);
    }

    @Override
    public final ObjectEncoderContext add(String name, double d) throws IOException {
        return add(FieldDescriptor.of(name), d);
    }

    @Override
    public final ObjectEncoderContext add(String name, int i) throws IOException {
        return add(FieldDescriptor.of(name), i);
    }

    @Override
    public final ObjectEncoderContext add(String name, long j) throws IOException {
        return add(FieldDescriptor.of(name), j);
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean z) throws IOException {
        return add(FieldDescriptor.of(name), z);
    }

    /**
     * Writes obj's fields into the current message, with no key or length of its own.
     */
    @Override
    public final ObjectEncoderContext inline(Object obj) throws IOException {
        // Looks up the class only among the ObjectEncoders, with no ValueEncoder or fallback path,
        // so an unregistered type fails. A null obj throws NullPointerException at getClass.
        ObjectEncoder encoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + obj.getClass());
        }
        encoder.encode(obj, this);
        return this;
    }

    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        return nested(FieldDescriptor.of(name));
    }

    @Override
    public final ObjectEncoderContext nested(FieldDescriptor fieldDescriptor) throws IOException {
        // Both nested overloads end here, so a nested message can only be written through add with
        // an object whose encoder is registered or falls back.
        throw new EncodingException("nested() is not implemented for protobuf encoding.");
    }
}
