package futures;

/**
 * The base that the static future helpers (auth.ImmediateFutures) extend; it holds nothing.
 */
public abstract class FuturesBase {
}
