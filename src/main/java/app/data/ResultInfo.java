package app.data;

/**
 * A value of the ML Kit log records (OptionsRecord, ResultRecord, RequestRecord) that the tree
 * holds only by type; no member of it is read.
 */
public final class ResultInfo {
}
