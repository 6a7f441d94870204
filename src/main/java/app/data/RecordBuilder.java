/*
 * Five public untyped slots with no checks; whoever reads one must cast it to the expected type.
 */
package app.data;

/**
 * The builder that OptionsRecord, ResultRecord and RequestRecord copy their values from: slots
 * first to fifth hold the values in the order each record lists its fields.
 */
public final class RecordBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
}
