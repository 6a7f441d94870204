/*
 * Immutable context built as a left-nested chain, where each node pairs one element with the
 * context to its left. Lookups walk from the newest, rightmost element leftwards. Folding runs
 * from oldest to newest. minusKey rebuilds only the nodes above the removed element. PlusOperation
 * creates these nodes after first removing any element with the same key.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
   public final CoroutineContext.Element element;
   public final CoroutineContext left;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other instanceof CombinedContext) {
         CombinedContext that = (CombinedContext)other;
         // Sizes must match first; then each element of this chain must be found in the other
         // under its own key, so two equal-sized chains holding the same elements match whatever
         // their order.
         if (that.size() == this.size()) {
            // every element of this context has to be present in the other one
            CombinedContext cur = this;
            boolean containsAll;
            while (true) {
               CoroutineContext.Element element = cur.element;
               if (!Intrinsics.areEqual(that.get(element.getKey()), element)) {
                  containsAll = false;
                  break;
               }
               CoroutineContext next = cur.left;
               if (!(next instanceof CombinedContext)) {
                  CoroutineContext.Element last = (CoroutineContext.Element)next;
                  containsAll = Intrinsics.areEqual(that.get(last.getKey()), last);
                  break;
               }
               cur = (CombinedContext)next;
            }
            if (containsAll) {
               return true;
            }
         }
      }
      return false;
   }

   public CombinedContext(CoroutineContext left, CoroutineContext.Element element) {
      Intrinsics.checkNotNullParameter(left, "left");
      Intrinsics.checkNotNullParameter(element, "element");
      this.left = left;
      this.element = element;
   }

   /**
    * Counts one for this node's element and one for the final left context, then one more per
    * nested node: a left that is an element gives 2, and a left node whose own left is an element
    * gives 3.
    */
   public final int size() {
      int count = 2;
      CombinedContext cur = this;
      while (true) {
         CoroutineContext next = cur.left;
         if (next instanceof CombinedContext) {
            cur = (CombinedContext)next;
         } else {
            cur = null;
         }
         if (cur == null) {
            return count;
         }
         ++count;
      }
   }

   @Override
   public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super Element, ? extends R> operation) {
      Intrinsics.checkNotNullParameter(operation, "operation");
      // Folding the left side first makes the operation see the oldest element first, so toString
      // lists elements in the order they were added.
      return (R)operation.invoke(this.left.fold(initial, operation), this.element);
   }

   @Override
   public <E extends Element> E get(Key<E> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      CombinedContext cur = this;

      while (true) {
         // The newest element is checked first; once the left is not a node, its own get ends the
         // search, giving null from EmptyContext or from a non-matching element.
         CoroutineContext.Element found = cur.element.get(key);
         if (found != null) {
            return (E)found;
         }

         CoroutineContext next = cur.left;
         if (!(next instanceof CombinedContext)) {
            return next.get(key);
         }

         cur = (CombinedContext)next;
      }
   }

   @Override
   public int hashCode() {
      return this.left.hashCode() + this.element.hashCode();
   }

   @Override
   public CoroutineContext minusKey(Key<?> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      // When this node's element holds the key, dropping it leaves exactly the left context.
      if (this.element.get(key) != null) {
         return this.left;
      } else {
         CoroutineContext newLeft = this.left.minusKey(key);
         // An unchanged left returns this same node, a left reduced to empty leaves just the
         // element, and otherwise a new node wraps the reduced left.
         return newLeft == this.left ? (CoroutineContext)this
                 : (newLeft == EmptyContext.INSTANCE ? (CoroutineContext)this.element
                 : (CoroutineContext)(new CombinedContext(newLeft, this.element)));
      }
   }

   @Override
   public String toString() {
      // Example: elements A then B print as "[A, B]".
      return "[" + (String)this.fold("", ToStringAccumulator.INSTANCE) + "]";
   }
}
