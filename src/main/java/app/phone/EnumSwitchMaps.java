/*
 * Static lookup tables sized to the value counts of FormatType and VariantType, filled once at
 * class load with fixed slot-to-number pairs; for example, slot 2 holds 2.
 */
package app.phone;

public final class EnumSwitchMaps {

  public static final int[] $SwitchMap$h8$FormatType = new int[FormatType.values().length];
  public static final int[] $SwitchMap$h8$VariantType;

  static {
    // Each write sits in its own try, so a NoSuchFieldError skips only that entry and the
    // remaining slots still fill.
    try {
      $SwitchMap$h8$FormatType[1] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$h8$FormatType[2] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    $SwitchMap$h8$VariantType = new int[VariantType.values().length];

    try {
      $SwitchMap$h8$VariantType[1] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$h8$VariantType[2] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$h8$VariantType[3] = 3;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$h8$VariantType[4] = 4;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
