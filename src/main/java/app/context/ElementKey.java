package app.context;

import j8.d4_2;

/**
 * Key for a subtype of another key's element type.
 */
public abstract class ElementKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
   public final rj.b_2<CoroutineContext.Element, E> castFunction;
   public final CoroutineContext.Key<?> topKey;

   public ElementKey(CoroutineContext.Key<B> baseKey, rj.b_2<? super CoroutineContext.Element, ? extends E> castFunction) {
      d4_2.e(baseKey, "baseKey");
      this.castFunction = (rj.b_2<CoroutineContext.Element, E>)(rj.b_2)castFunction;
      // Follows nested ElementKeys to the root key, so every level shares one topKey.
      this.topKey = (CoroutineContext.Key<?>)(baseKey instanceof ElementKey ?
              ((ElementKey)baseKey).topKey : baseKey);
   }

   /**
    * Returns whatever castFunction yields for the element.
    */
   public final E tryCast(CoroutineContext.Element element) {
      return (E)this.castFunction.c(element);
   }
}
