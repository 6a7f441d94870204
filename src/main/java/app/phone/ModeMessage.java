/*
 * Protobuf-lite message carrying one int mode, with a single default instance created and
 * registered at class load. The static setMode always stores 16 into the given message, and
 * getMode reads the field back, so a new message reports 0 until setMode runs. newBuilder and
 * getSharedInstance both work from that same default instance.
 */
package app.phone;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ModeMessage extends GeneratedMessageLite<ModeMessage, ModeMessageBuilder>
    implements MessageLiteOrBuilder {
  private static final ModeMessage defaultInstance;
  private int mode;

  public static void setMode(ModeMessage message) { message.mode = 16; }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    // Same ordinal dispatch as EmptyMessage: 3 makes a fresh instance, 4 a builder constructed
    // with null, 5 the shared default, and unlisted ordinals return null.
    switch(method.ordinal()) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] info = new Object[]{""};
      return newMessageInfo(defaultInstance, "", info);
    case 3:
      return new ModeMessage();
    case 4:
      return new ModeMessageBuilder(null);
    case 5:
      return defaultInstance;
    default:
      return null;
    }
  }

  public static ModeMessageBuilder newBuilder() { return (ModeMessageBuilder)defaultInstance.createBuilder(); }

  public static ModeMessage getDefaultInstance() { return defaultInstance; }

  public static ModeMessage getSharedInstance() { return defaultInstance; }

  public final int getMode() { return mode; }

  static {
    ModeMessage instance = new ModeMessage();
    defaultInstance = instance;
    GeneratedMessageLite.registerDefaultInstance(ModeMessage.class, instance);
  }
}
