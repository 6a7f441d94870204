package app.phone;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The message that InfoBuilder builds: one identifier.
 */
public final class InfoMessage extends GeneratedMessageLite<InfoMessage, InfoBuilder>
    implements MessageLiteOrBuilder {
  private static final InfoMessage defaultInstance;
  private String identifier = "";

  public static void setIdentifier(InfoMessage message, String identifier) {
    identifier.getClass();
    message.identifier = identifier;
  }

  public String getIdentifier() {
    return identifier;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"identifier"});
      case NEW_MUTABLE_INSTANCE:
        return new InfoMessage();
      case NEW_BUILDER:
        return new InfoBuilder();
      case GET_DEFAULT_INSTANCE:
        return defaultInstance;
      default:
        return null;
    }
  }

  public static InfoMessage getDefaultInstance() {
    return defaultInstance;
  }

  static {
    InfoMessage instance = new InfoMessage();
    defaultInstance = instance;
    GeneratedMessageLite.registerDefaultInstance(InfoMessage.class, instance);
  }
}
