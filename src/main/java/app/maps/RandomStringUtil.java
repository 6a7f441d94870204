/*
 * Generates random strings from a SecureRandom, picking each character uniformly from the 62
 * letters and digits.
 */
package app.maps;

import java.security.SecureRandom;
import java.util.Base64;

public class RandomStringUtil {
    private static final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    public static final SecureRandom RANDOM = new SecureRandom();
    private static final Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();

    /**
     * Tokens are always 20 characters long.
     */
    public static String randomToken() {
        return randomString(20);
    }

    /**
     * A length of zero or less never enters the loop and returns an empty string.
     */
    public static String randomString(int length) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(RandomStringUtil.RANDOM.nextInt(chars.length())));
        }
        return token.toString();
    }
}
