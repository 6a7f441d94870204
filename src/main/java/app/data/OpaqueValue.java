/*
 * Final class with no fields that overrides equals and hashCode.
 */
package app.data;

public final class OpaqueValue
{
  @Override
  public boolean equals(final Object o) { throw null; }

  @Override
  public int hashCode() { throw null; }
}
