/*
 * Holds a key and a value fixed at construction in public final fields, which the getters return
 * directly.
 */
package app.data;

import java.io.Serializable;

/**
 * A key-value entry whose value cannot be replaced.
 */
public final class ImmutableEntry<K, V> extends AbstractEntry<K, V> implements Serializable
{

  /**
   * Serialization writes both fields, so a key or value that is not serializable makes it fail
   * with NotSerializableException.
   */
  public final K key;
  public final V value;

  public ImmutableEntry(K key, V value)
  {
    this.key   = key;
    this.value = value;
  }

  @Override
  public K getKey()
  {
    return this.key;
  }

  @Override
  public V getValue()
  {
    return this.value;
  }

  @Override
  public final V setValue(V value)
  {
    throw new UnsupportedOperationException();
  }
}
