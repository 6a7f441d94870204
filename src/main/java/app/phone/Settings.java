package app.phone;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The options message that OptionsMessage carries; it has no fields that the code reads.
 */
public final class Settings extends GeneratedMessageLite<Settings, Settings.Builder>
    implements MessageLiteOrBuilder {
  private static final Settings defaultInstance;

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(defaultInstance, "\u0000\u0000", null);
      case NEW_MUTABLE_INSTANCE:
        return new Settings();
      case NEW_BUILDER:
        return new Builder();
      case GET_DEFAULT_INSTANCE:
        return defaultInstance;
      default:
        return null;
    }
  }

  public static Settings getDefaultInstance() {
    return defaultInstance;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<Settings, Builder>
      implements MessageLiteOrBuilder {
    Builder() {
      super(defaultInstance);
    }
  }

  static {
    Settings instance = new Settings();
    defaultInstance = instance;
    GeneratedMessageLite.registerDefaultInstance(Settings.class, instance);
  }
}
