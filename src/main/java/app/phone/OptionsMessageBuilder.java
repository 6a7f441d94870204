/*
 * A protobuf-lite builder for OptionsMessage, started from the shared default instance; creating
 * one requires an AccessMarker.
 */
package app.phone;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import shared.AccessMarker;

/**
 * The builder of OptionsMessage.
 */
public final class OptionsMessageBuilder extends GeneratedMessageLite.Builder<OptionsMessage, OptionsMessageBuilder>
    implements MessageLiteOrBuilder {
  public OptionsMessageBuilder(AccessMarker marker) {
    super(OptionsMessage.getDefaultInstance());
  }
}
