package utils;

/**
 * Enum lookups by name that fall back to a default instead of throwing.
 */
public class EnumUtils {

    /**
     * Returns the constant of enumType named name, or defaultValue when name is null or names no
     * constant of the type.
     */
    public static <T extends Enum<T>> T enumValueOrDefault(Class<T> enumType, String name, T defaultValue) {
        if (name != null) {
            try {
                return Enum.valueOf(enumType, name);
            } catch (IllegalArgumentException e) {
                // Not a constant of this type.
            }
        }
        return defaultValue;
    }
}
