package app.phone;

public final class ModeMessage extends p1_2<ModeMessage, ModeMessageBuilder>
    implements r2_2 {
  private static final ModeMessage defaultInstance;
  private int mode;

  public static void setMode(ModeMessage message) { message.mode = 16; }

  @Override
  public final Object o(int method, Object arg0, Object arg1) {
    switch(method - 1) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] info = new Object[]{""};
      return new a3_2(defaultInstance, "", info);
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

  public static ModeMessageBuilder newBuilder() { return (ModeMessageBuilder)defaultInstance.r(); }

  public static ModeMessage getDefaultInstance() { return defaultInstance; }

  public static ModeMessage getSharedInstance() { return defaultInstance; }

  public final int getMode() { return mode; }

  static {
    ModeMessage instance = new ModeMessage();
    defaultInstance = instance;
    p1_2.f(ModeMessage.class, instance);
  }
}
