package app.phone;

public final class EmptyMessage extends p1_2<EmptyMessage, EmptyMessageBuilder>
    implements r2_2 {
  private static final EmptyMessage defaultInstance;
  private int reserved;

  @Override
  public final Object o(int methodToInvoke, Object arg0, Object arg1) {
    switch(methodToInvoke - 1) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] info = new Object[]{""};
      return new a3_2(defaultInstance, "", info);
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

  public static EmptyMessage parseFrom(r0_2 data, c1_2 registry) throws w1_2 {
    return (EmptyMessage) u(defaultInstance, data, registry);
  }

  static {
    EmptyMessage instance = new EmptyMessage();
    defaultInstance = instance;
    p1_2.f(EmptyMessage.class, instance);
  }
}
