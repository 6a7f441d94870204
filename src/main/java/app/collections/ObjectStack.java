package app.collections;

import collections.primitive.LongList;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A stack is a collection of objects that are inserted and removed according
 * to the last-in first-out (LIFO) principle. Only the last element of a stack
 * is visible, like the plates in a real cafeteria.
 */
public class ObjectStack implements Externalizable {
  /**
   * Holds long values bottom first; the last list element is the top.
   */
  public LongList stack = new LongList(10);

  /**
   * Returns the string representation of this stack.
   */
  @Override
  public String toString() {
    StringBuilder s = new StringBuilder("{");
    // Prints the top first. An empty stack gives {}.
    for (int i = stack.size - 1; i > 0; i--) {
      s.append(stack.get(i));
      s.append(", ");
    }
    if (stack.size > 0) s.append(stack.get(0));
    s.append("}");
    return s.toString();
  }

  /**
   * Compares the specified object with this stack for equality. Returns true
   * if and only if the specified object is also an ObjectStack and both
   * backing lists are equal.
   */
  public boolean equals(Object other) {
    if (this == other) return true;
    // Compares exact classes, so a subclass is never equal.
    if (other == null || other.getClass() != ObjectStack.class) return false;

    ObjectStack set = (ObjectStack) other;
    return stack.equals(set.stack);
  }

  @Override
  public int hashCode() {
    return stack.hashCode();
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException {
    // Skips the leading byte written by writeExternal; both methods must change together.
    in.readByte();
    stack = (LongList) in.readObject();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeByte(0);
    out.writeObject(stack);
  }

}
