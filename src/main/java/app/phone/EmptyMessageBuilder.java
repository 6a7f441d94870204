/*
 * A protobuf-lite builder for EmptyMessage, seeded with its default instance, so building it
 * unchanged gives an empty message.
 */
package app.phone;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;


/**
 * The builder of EmptyMessage.
 */
public final class EmptyMessageBuilder extends GeneratedMessageLite.Builder<EmptyMessage, EmptyMessageBuilder>
    implements MessageLiteOrBuilder {
  public EmptyMessageBuilder() {
    super(EmptyMessage.getDefaultInstance());
  }
}
