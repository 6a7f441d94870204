/*
 * Fold step that adds one element to an accumulated context. It replaces any element with the same
 * key and keeps an interceptor at the far right of the chain.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

public final class PlusOperation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public static final PlusOperation INSTANCE = new PlusOperation();

   public PlusOperation() {
      super(2);
   }

   @Override
   public Object invoke(Object accValue, Object next) {
      CoroutineContext acc = (CoroutineContext)accValue;
      CoroutineContext.Element element = (CoroutineContext.Element)next;
      CoroutineContext result = element;
      Intrinsics.checkNotNullParameter(acc, "acc");
      Intrinsics.checkNotNullParameter(result, "element");
      // Removing the same key first means a repeated key replaces the old element instead of
      // duplicating it.
      CoroutineContext removed = acc.minusKey(element.getKey());
      EmptyContext empty = EmptyContext.INSTANCE;
      // When nothing else remains, the result is the element on its own.
      if (removed != empty) {
         int defaultIndex = ContinuationInterceptor.DEFAULT_INDEX;
         ContinuationInterceptor.InterceptorKey interceptorKey = ContinuationInterceptor.InterceptorKey.INSTANCE;
         ContinuationInterceptor interceptor = removed.get(interceptorKey);
         // With no interceptor, the element is simply placed to the right of what remains.
         if (interceptor == null) {
            result = new CombinedContext(removed, element);
         } else {
            // an existing interceptor is moved to the end of the combined context
            CoroutineContext rest = removed.minusKey(interceptorKey);
            if (rest == empty) {
               result = new CombinedContext(result, interceptor);
            } else {
               result = new CombinedContext(new CombinedContext(rest, element), interceptor);
            }
         }
      }

      return result;
   }
}
