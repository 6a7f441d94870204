package app.data;

import java.util.Arrays;

public final class OptionsRecord {

    public final ConfigKey source;
public final Boolean flag;
public final ModeValue mode;
public final Integer first;
public final Integer second;

    public OptionsRecord(
        waypoint.FragmentReplaceWaypointBinding binding
    ) {
        // Binding slots u to y map in order to source, flag, mode, first and second.
        this.source = (ConfigKey) binding.u;
this.flag = (Boolean) binding.v;
this.mode = (ModeValue) binding.w;
this.first = (Integer) binding.x;
this.second = (Integer) binding.y;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {
        source, flag, 
null, mode, first, second
        });
    }

    /**
     * Two records are equal only if every field matches under o7.i_2.a; when a field is added,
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
    o7.i_2.a(source, that.source) && o7.i_2.a(flag, that.flag) && o7.i_2.a(null, null) && o7.i_2.a(mode, that.mode) && o7.i_2.a(first, that.first) && o7.i_2.a(second, that.second);
    }

}
