/*
 * Base for a context that holds one element under a fixed key; lookup, folding and key removal
 * follow the shared ElementDefaults rules, so the element acts as a one-entry context that plus
 * can merge others onto.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements CoroutineContext.Element {
   private final CoroutineContext.Key<?> key;

   @Override
   public CoroutineContext.Key<?> getKey() {
      return this.key;
   }

   public ContextElement(CoroutineContext.Key<?> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
   }

   public CoroutineContext plus(CoroutineContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
      // Folding the argument onto this element runs PlusOperation once per argument element, so an
      // argument element with the same key replaces this one; an empty argument returns this
      // unchanged.
      return context == EmptyContext.INSTANCE ? this :
              (CoroutineContext)context.fold(this, PlusOperation.INSTANCE);
   }

   @Override
   public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super Element, ? extends R> operation) {
      return CoroutineContext.Element.ElementDefaults.fold2(this, initial, operation);
   }

   @Override
   public <E extends Element> E get(Key<E> key) {
      return CoroutineContext.Element.ElementDefaults.get2(this, key);
   }

   @Override
   public CoroutineContext minusKey(Key<?> key) {
      return CoroutineContext.Element.ElementDefaults.minusKey2(this, key);
   }
}
