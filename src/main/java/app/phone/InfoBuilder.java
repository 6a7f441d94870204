/*
 * Builder for InfoMessage that starts from its default instance. setIdentifier calls copyOnWrite
 * before writing, so the change lands on the builder's own copy, and then returns the builder for
 * chaining.
 */
package app.phone;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import shared.AccessMarker;

public final class InfoBuilder extends GeneratedMessageLite.Builder<InfoMessage, InfoBuilder>
implements MessageLiteOrBuilder {
  public InfoBuilder() {
    super(InfoMessage.getDefaultInstance());
  }

  public InfoBuilder(AccessMarker plugin) {
    super(InfoMessage.getDefaultInstance());
  }

  public final InfoBuilder setIdentifier(String identifier) {
    copyOnWrite();
    InfoMessage.setIdentifier((InfoMessage)instance, identifier);
    return this;
  }
}
