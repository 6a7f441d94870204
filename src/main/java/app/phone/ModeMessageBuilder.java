/*
 * A protobuf-lite builder for ModeMessage, started from the shared default instance; creating one
 * requires an AccessMarker.
 */
package app.phone;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import shared.AccessMarker;

/**
 * The builder of ModeMessage.
 */
public final class ModeMessageBuilder extends GeneratedMessageLite.Builder<ModeMessage, ModeMessageBuilder>
    implements MessageLiteOrBuilder {
  public ModeMessageBuilder(AccessMarker marker) {
    super(ModeMessage.getDefaultInstance());
  }
}
