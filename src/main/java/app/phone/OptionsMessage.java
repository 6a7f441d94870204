/*
 * Protobuf-lite message holding a mode int, a Settings sub-message and a ByteString payload, with
 * one default instance registered at class load. The static setters mutate a given message
 * directly, while builders come from newBuilder and parsing from parseFrom, both built on the
 * default instance. The getters shield callers from unset state: options falls back to the
 * Settings default, and data starts as ByteString.EMPTY.
 */
package app.phone;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Objects;

public final class OptionsMessage extends GeneratedMessageLite<OptionsMessage, OptionsMessageBuilder>
    implements MessageLiteOrBuilder {
  private static final OptionsMessage defaultInstance;
  private int mode;
  /**
   * Stays null until setOptions runs, so read it through getOptions, which substitutes
   * Settings.getDefaultInstance().
   */
  private Settings options;
  private ByteString data = ByteString.EMPTY;

  public static void clearMode(OptionsMessage message) {
    // Resetting to 0 puts mode back to the value a newly created message has.
    message.mode = 0;
  }

  public static void setOptions(OptionsMessage message, Settings options) {
    // A null options fails here with NullPointerException, before the field is touched.
    Objects.requireNonNull(options);
    message.options = options;
  }

  public static void setData(OptionsMessage message, ByteString data) {
    message.data = data;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method.ordinal()) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] info = new Object[]{"", "", ""};
      return newMessageInfo(defaultInstance, "", info);
    case 3:
      return new OptionsMessage();
    case 4:
      return new OptionsMessageBuilder(null);
    case 5:
      return defaultInstance;
    default:
      return null;
    }
  }

  public static OptionsMessageBuilder newBuilder() {
    return (OptionsMessageBuilder)defaultInstance.createBuilder();
  }

  public static OptionsMessage getDefaultInstance() {
    return defaultInstance;
  }

  public final Settings getOptions() {
    Settings value = options;
    // A null field here means options was never set, so callers get the shared Settings default
    // instead of null.
    return value == null ? Settings.getDefaultInstance() : value;
  }

  public final ByteString getData() { return data; }

  public static OptionsMessage parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
    return (OptionsMessage) parseFrom(defaultInstance, data, registry);
  }

  public final int getMode() {  return mode;  }

  static {
    OptionsMessage instance = new OptionsMessage();
    defaultInstance = instance;
    GeneratedMessageLite.registerDefaultInstance(OptionsMessage.class, instance);
  }
}
