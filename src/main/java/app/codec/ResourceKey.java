/*
 * Value key that pairs a Resource with an Integer code taken from a builder. Equality and hashing
 * compare both fields.
 */
package app.codec;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class ResourceKey {
  public final Resource resource;
  public final Integer code;

  public ResourceKey(ResourceKeyBuilder builder) {
    this.resource = (Resource) builder.resource;
    this.code = (Integer) builder.code;
  }

  @Override
  public final int hashCode() {
    // The two trailing null slots add the same amount to every hash, so equal keys still hash
    // alike.
    return Arrays.hashCode(
        new Object[] {resource, code, null, null});
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ResourceKey)) {
      return false;
    }
    ResourceKey that = (ResourceKey) obj;
    return (Objects.equal(resource, that.resource)) && (Objects.equal(code, that.code))
            && (Objects.equal(null, null))
            && (Objects.equal(null, null));
  }
}
