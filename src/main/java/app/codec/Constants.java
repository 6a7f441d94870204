/*
 * Defines DEFAULT_VALUE as 0, assigned once when the class initializes.
 */
package app.codec;

import java.util.logging.Logger;

public final class Constants {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    Logger.getLogger(Constants.class.getName());
  }

}
