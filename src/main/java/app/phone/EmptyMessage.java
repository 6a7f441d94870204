/*
 * Protobuf-lite message with no readable fields, served through one default instance that the
 * static block creates and registers at class load. The runtime drives it through dynamicMethod,
 * which returns fresh instances, builders or that shared default. parseFrom passes the bytes and
 * registry to the library parser, using the default instance as the prototype.
 */
package app.phone;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessageBuilder>
    implements MessageLiteOrBuilder {
  private static final EmptyMessage defaultInstance;
  private int reserved;

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    // Dispatches on the requested method's ordinal: 0 answers with byte 1, 2 builds message info,
    // 3 makes a fresh instance, 4 a builder and 5 the shared default; any other ordinal yields
    // null.
    switch(methodToInvoke.ordinal()) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] info = new Object[]{""};
      return newMessageInfo(defaultInstance, "", info);
    case 3:
      return new EmptyMessage();
    case 4:
      return new EmptyMessageBuilder();
    case 5:
      return defaultInstance;
    default:
      return null;
    }
  }

  public static EmptyMessage getDefaultInstance() {
    return defaultInstance;
  }

  public static EmptyMessage getInstance() {
    return defaultInstance;
  }

  public static EmptyMessage parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
    return (EmptyMessage) parseFrom(defaultInstance, data, registry);
  }

  static {
    EmptyMessage instance = new EmptyMessage();
    defaultInstance = instance;
    GeneratedMessageLite.registerDefaultInstance(EmptyMessage.class, instance);
  }
}
