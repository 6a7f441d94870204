/*
 * Callback that is resumed with a value and reports its context.
 */
package app.context;

public interface Continuation<T> {
   CoroutineContext getContext();

   void resume(Object value);
}
