package app.data;

public final class ResultRecord {

    public final Long id;
public final ConfigKey type;
public final Boolean enabled;
public final Boolean visible;
public final Boolean active;

    public ResultRecord(
        RecordBuilder binding
    ) {
        // Binding slots u to y map in order to id, type, enabled, visible and active.
        this.id = (Long) binding.u;
this.type = (ConfigKey) binding.v;
this.enabled = (Boolean) binding.w;
this.visible = (Boolean) binding.x;
this.active = (Boolean) binding.y;
    }

}
