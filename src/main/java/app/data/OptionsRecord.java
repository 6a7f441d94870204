package app.data;

import java.util.Arrays;
import com.google.android.gms.common.internal.Objects;

public final class OptionsRecord {

    public final ConfigKey source;
public final Boolean flag;
public final ModeValue mode;
public final Integer first;
public final Integer second;

    public OptionsRecord(
        RecordBuilder binding
    ) {
        // Binding slots first to fifth map in order to source, flag, mode, first and second.
        this.source = (ConfigKey) binding.first;
this.flag = (Boolean) binding.second;
this.mode = (ModeValue) binding.third;
this.first = (Integer) binding.fourth;
this.second = (Integer) binding.fifth;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
        source, flag, 
null, mode, first, second
        });
    }

    /**
     * Two records are equal only if every field matches under Objects.equal; when a field is added,
     * equals and hashCode must change together.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof OptionsRecord))
            return false;
        OptionsRecord that = (OptionsRecord) other;
        return 
    Objects.equal(source, that.source) && Objects.equal(flag, that.flag) && Objects.equal(null, null) && Objects.equal(mode, that.mode) && Objects.equal(first, that.first) && Objects.equal(second, that.second);
    }

}
