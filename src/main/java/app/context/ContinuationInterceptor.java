/*
 * Context element that wraps continuations and later releases them, stored under the singleton
 * InterceptorKey so PlusOperation can find and reposition it.
 */
package app.context;

public interface ContinuationInterceptor extends CoroutineContext.Element {
   int DEFAULT_INDEX = initDefaultIndex();

   static int initDefaultIndex() {
      return 0;
   }

   <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

   void releaseInterceptedContinuation(Continuation<?> continuation);

   public static final class InterceptorKey implements CoroutineContext.Key<ContinuationInterceptor> {
      /**
       * InterceptorKey does not override equals, so lookups match this instance.
       */
      public static final ContinuationInterceptor.InterceptorKey INSTANCE = new ContinuationInterceptor.InterceptorKey();
   }
}
