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
        // Binding slots first to fifth map in order to id, type, enabled, visible and active.
        this.id = (Long) binding.first;
this.type = (ConfigKey) binding.second;
this.enabled = (Boolean) binding.third;
this.visible = (Boolean) binding.fourth;
this.active = (Boolean) binding.fifth;
    }

}
