/*
 * Key that remembers the root of a chain of base keys and turns an element into its own subtype
 * through a supplied function.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

public abstract class ElementKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
   public final kotlin.jvm.functions.Function1<CoroutineContext.Element, E> castFunction;
   public final CoroutineContext.Key<?> topKey;

   public ElementKey(CoroutineContext.Key<B> baseKey, kotlin.jvm.functions.Function1<? super CoroutineContext.Element, ? extends E> castFunction) {
      Intrinsics.checkNotNullParameter(baseKey, "baseKey");
      this.castFunction = (kotlin.jvm.functions.Function1<CoroutineContext.Element, E>)(kotlin.jvm.functions.Function1)castFunction;
      // A base that is itself an ElementKey contributes its own topKey: for K, E1 built on K and
      // E2 built on E1, E2.topKey is K.
      this.topKey = (CoroutineContext.Key<?>)(baseKey instanceof ElementKey ?
              ((ElementKey)baseKey).topKey : baseKey);
   }

   public final E tryCast(CoroutineContext.Element element) {
      // Returns whatever castFunction gives for the element.
      return (E)this.castFunction.invoke(element);
   }
}
