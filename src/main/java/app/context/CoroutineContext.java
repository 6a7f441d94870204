/*
 * Contract for an immutable keyed set of elements that can be folded, searched by key and reduced
 * by key. Every element is itself a context, and ElementDefaults supplies the one-element
 * behaviour. Its fold calls the operation once. Its get answers only the element's own key. Its
 * minusKey yields either EmptyContext or the element unchanged.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {
   <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation);

   <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

   CoroutineContext minusKey(CoroutineContext.Key<?> key);

   interface Element extends CoroutineContext {
      @Override
      <E extends Element> E get(Key<E> key);

      Key<?> getKey();

      public static final class ElementDefaults {
         public static <R> R fold2(CoroutineContext.Element element, R initial, kotlin.jvm.functions.Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            Intrinsics.checkNotNullParameter(operation, "operation");
            return (R)operation.invoke(initial, element);
         }

         public static <E extends CoroutineContext.Element> E get2(CoroutineContext.Element element, CoroutineContext.Key<E> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            E result;
            if (!Intrinsics.areEqual(element.getKey(), key)) {
               result = null;
            } else {
               // The cast is unchecked; only the key's type parameter ties a matching key to
               // element type E.
               result = (E)element;
            }

            return result;
         }

         public static CoroutineContext minusKey2(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            CoroutineContext result;
            if (Intrinsics.areEqual(element.getKey(), key)) {
               // Removing the element's own key leaves the shared empty instance, which callers
               // test by reference.
               result = EmptyContext.INSTANCE;
            } else {
               result = element;
            }

            return result;
         }
      }
   }

   /**
    * Marker for keys; its type parameter links each key to the element type that get returns.
    */
   public interface Key<E extends CoroutineContext.Element> {
   }
}
