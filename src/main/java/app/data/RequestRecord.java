package app.data;

public final class RequestRecord {

    public final OptionsRecord options;
public final Integer count;
public final ResultInfo payload;

    public RequestRecord(
        RecordBuilder binding
    ) {
        // Binding slots first, second and third map in order to options, count and payload.
        this.options = (OptionsRecord) binding.first;
this.count = (Integer) binding.second;
this.payload = (ResultInfo) binding.third;
    }

}
