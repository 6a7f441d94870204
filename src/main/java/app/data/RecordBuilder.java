package app.data;

/**
 * The builder that OptionsRecord, ResultRecord and RequestRecord copy their values from: slots u
 * to y hold the values in the order each record lists its fields.
 */
public final class RecordBuilder {
    public Object u;
    public Object v;
    public Object w;
    public Object x;
    public Object y;
}
