package app.data;

public final class RequestRecord {

    public final OptionsRecord options;
public final Integer count;
public final ResultInfo payload;

    public RequestRecord(
        RecordBuilder binding
    ) {
        // Binding slots u, v and w map in order to options, count and payload.
        this.options = (OptionsRecord) binding.u;
this.count = (Integer) binding.v;
this.payload = (ResultInfo) binding.w;
    }

}
