/*
 * Fold step that joins the elements' string forms with a comma and a space, starting from an empty
 * string.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

public final class ToStringAccumulator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public static final ToStringAccumulator INSTANCE = new ToStringAccumulator();

   public ToStringAccumulator() {
      super(2);
   }

   @Override
   public Object invoke(Object accValue, Object next) {
      String acc = (String)accValue;
      CoroutineContext.Element element = (CoroutineContext.Element)next;
      Intrinsics.checkNotNullParameter(acc, "acc");
      Intrinsics.checkNotNullParameter(element, "element");
      // Example: "" with A gives "A", then "A" with B gives "A, B".
      boolean isEmpty = acc.length() == 0;
      acc = isEmpty ? String.valueOf(element) : (acc + ", " + element);
      return acc;
   }
}
