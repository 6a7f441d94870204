/*
 * Accepts one value, a scalar, a string or a byte array, and forwards it to ProtobufWriter under
 * the current fieldDescriptor and skipDefaults setting. Every add overload first checks valueSet,
 * throws EncodingException on a second value and then sets it; nothing in this class clears
 * valueSet. Strings, floats, doubles and byte arrays go to encodeValue, ints and booleans to
 * encodeInt32, and longs to encodeInt64. Each add returns this.
 */
package app.codec;

import java.io.IOException;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

public final class ValueEncoderContext implements com.google.firebase.encoders.ValueEncoderContext {
    public final ProtobufWriter objectWriter;
    public boolean valueSet;
    /**
     * This starts as null. The caller assigns it, along with skipDefaults, before calling add,
     * because every write passes it straight to the writer.
     */
    public FieldDescriptor fieldDescriptor;
    public boolean skipDefaults;

	@Override
	public final ValueEncoderContext add(String value) throws IOException {
		if (valueSet) {
			throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
		} else {
			valueSet = true;
			objectWriter.encodeValue(this.fieldDescriptor, value, this.skipDefaults);
			return this;
		}
	}

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            valueSet = true;
            // Booleans are written as int32, true as 1 and false as 0, with the same descriptor
            // and skipDefaults flag.
            objectWriter.encodeInt32(fieldDescriptor, value ? 1 : 0, skipDefaults);
            return this;
        }
    }

	public ValueEncoderContext(ProtobufWriter writer) {
        valueSet = false;
        skipDefaults = false;
        this.objectWriter = writer;
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        markValueSet();
        objectWriter.encodeValue(fieldDescriptor, value, skipDefaults);
        return this;
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        markValueSet();
        objectWriter.encodeValue(fieldDescriptor, value, skipDefaults);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        markValueSet();
        objectWriter.encodeInt32(fieldDescriptor, value, skipDefaults);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        markValueSet();
        objectWriter.encodeInt64(fieldDescriptor, value, skipDefaults);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] value) throws IOException {
        markValueSet();
        objectWriter.encodeValue(fieldDescriptor, value, skipDefaults);
        return this;
    }

    /**
     * This is the shared guard for the overloads that have no inline check of their own. The check
     * runs before valueSet is set, so the first add succeeds.
     */
    private void markValueSet() {
        if (valueSet) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueSet = true;
    }
}
