package app.phone;

import java.util.Objects;

public final class OptionsMessage extends p1_2<OptionsMessage, OptionsMessageBuilder>
    implements r2_2 {
  private static final OptionsMessage defaultInstance;
  private int mode;
  private Settings options;
  private r0_2 data = r0_2.u;

  public static void clearMode(OptionsMessage message) {
    message.mode = 0;
  }

  public static void setOptions(OptionsMessage message, Settings options) {
    Objects.requireNonNull(options);
    message.options = options;
  }

  public static void setData(OptionsMessage message, r0_2 data) {
    message.data = data;
  }

  @Override
  public final Object o(int method, Object arg0, Object arg1) {
    switch(method - 1) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] info = new Object[]{"", "", ""};
      return new a3_2(defaultInstance, "", info);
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
    return (OptionsMessageBuilder)defaultInstance.r();
  }

  public static OptionsMessage getDefaultInstance() {
    return defaultInstance;
  }

  public final Settings getOptions() {
    Settings value = options;
    return value == null ? Settings.getDefaultInstance() : value;
  }

  public final r0_2 getData() { return data; }

  public static OptionsMessage parseFrom(r0_2 data, c1_2 registry) throws w1_2 {
    return (OptionsMessage) u(defaultInstance, data, registry);
  }

  public final int getMode() {  return mode;  }

  static {
    OptionsMessage instance = new OptionsMessage();
    defaultInstance = instance;
    p1_2.f(OptionsMessage.class, instance);
  }
}
