package app.context;

import j8.d4_2;

/**
 * Joins elements with ", " and is used by CombinedContext.toString.
 */
public final class ToStringAccumulator extends sj.c_2 implements rj.c_2 {
   public static final ToStringAccumulator INSTANCE = new ToStringAccumulator();

   public ToStringAccumulator() {
      super(2);
   }

   @Override
   public Object b(Object accValue, Object next) {
      String acc = (String)accValue;
      CoroutineContext.Element element = (CoroutineContext.Element)next;
      d4_2.e(acc, "acc");
      d4_2.e(element, "element");
      boolean isEmpty = acc.length() == 0;
      // The first element gets no separator, so [A, B] is printed for two elements.
      acc = isEmpty ? String.valueOf(element) : (acc + ", " + element);
      return acc;
   }
}
