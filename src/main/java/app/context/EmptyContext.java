/*
 * Context with no elements: folding returns the initial value, lookups give null, and key removal
 * returns the same instance.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
   /**
    * Single instance compared by reference in PlusOperation, CombinedContext.minusKey and
    * ContextElement.plus.
    */
   public static final EmptyContext INSTANCE = new EmptyContext();

   @Override
   public int hashCode() {
      // Zero adds nothing when a CombinedContext sums its parts' hashes.
      return 0;
   }

   @Override
   public String toString() {
      return "EmptyCoroutineContext";
   }

   @Override
   public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super Element, ? extends R> operation) {
      Intrinsics.checkNotNullParameter(operation, "operation");
      return initial;
   }

   @Override
   public <E extends Element> E get(Key<E> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }

   @Override
   public CoroutineContext minusKey(Key<?> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return (CoroutineContext)this;
   }
}
