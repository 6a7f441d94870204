package app.collections;

import collections.primitive.IntList;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A stack is a collection of objects that are inserted and removed according
 * to the last-in first-out (LIFO) principle. Only the last element of a stack
 * is visible, like the plates in a real cafeteria.
 */
public class IntStack implements Externalizable {
  /**
   * Values are kept bottom first, so index size - 1 is the top of the stack.
   */
  public IntList stack = new IntList(10);

  /**
   * Removes and returns the value at the top of the stack.
   */
  public int pop() {
    // The top is always the last element, so popping reads it and then shrinks size; the freed
    // slot keeps its old value until a push overwrites it.
    int index = stack.size - 1;
    int result = stack.get(index);
    if (index >= 0 && index < stack.size) {
      // Shift the following values down over the removed slot
      if (index == 0) {
        System.arraycopy(stack.values, 1, stack.values, 0, stack.size - 1);
      } else if (stack.size - 1 != index) {
        System.arraycopy(stack.values, index + 1, stack.values, index, stack.size - (index + 1));
      }
      stack.size--;
      return result;
    }
    throw new ArrayIndexOutOfBoundsException(index);
  }

  /**
   * Pushes a value onto the top of the stack.
   */
  public void push(int value) {
    int required = stack.size + 1;
    // Growth doubles the array but never gives less than one slot: a full array of 10 grows to 20,
    // and a zero-length array grows to 1.
    if (required > stack.values.length) {
      // Grow the backing array to at least twice its size
      int[] grown = new int[Math.max(stack.values.length << 1, required)];
      System.arraycopy(stack.values, 0, grown, 0, stack.values.length);
      stack.values = grown;
    }
    stack.values[stack.size++] = value;
  }

  /**
   * Returns the string representation of this stack.
   */
  @Override
  public String toString() {
    StringBuilder s = new StringBuilder("{");
    // Prints the top first, so pushes of 1, 2, 3 give {3, 2, 1}; an empty stack gives {}.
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
   * if and only if the specified object is also an IntStack and both backing
   * lists are equal.
   */
  public boolean equals(Object other) {
    if (this == other) return true;
    // Compares exact classes, so a subclass is never equal to an IntStack.
    if (other == null || other.getClass() != IntStack.class) return false;

    IntStack set = (IntStack) other;
    return stack.equals(set.stack);
  }

  @Override
  public int hashCode() {
    return stack.hashCode();
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException {
    // Skips the leading byte that writeExternal writes, so both methods must stay in step.
    in.readByte();
    stack = (IntList) in.readObject();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeByte(0);
    out.writeObject(stack);
  }
}
