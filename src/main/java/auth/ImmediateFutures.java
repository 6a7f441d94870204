package auth;

import com.google.common.util.concurrent.ListenableFuture;

import futures.FuturesBase;

/**
 * Static methods for constructing results that are already complete.
 */
public final class ImmediateFutures extends FuturesBase {

  /**
   * Returns a result that has completed successfully with the given value.
   *
   * @param value the value the result holds
   */
  public static <V> ListenableFuture<V> immediate(V value) {
      // Nothing is scheduled here; the given value is wrapped directly.
      return new ImmediateFuture<>(value);
  }

}
