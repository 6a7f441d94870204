package app.data;

/**
 * A value of the binder calls of PayloadCallbackStub and RemoteService that the tree holds only by
 * type; no member of it is read.
 */
public final class PayloadHandle {
}
