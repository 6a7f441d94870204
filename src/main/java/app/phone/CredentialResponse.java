/*
 * An immutable value object: the constructor stores its eight arguments unchanged, with no null or
 * format checks, and every field is public and final.
 */
package app.phone;

/**
 * What the sign-in server is sent for a provider's credential (auth.AuthUtils.toAuthCredential):
 * the provider's tokens, secret or auth code, the provider id, the app's Firebase token and, for a
 * generic provider, its extra token and value; whichever a provider lacks is null.
 */
public final class CredentialResponse {
    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String secret;
    public final String authCode;
    public final String firebaseToken;
    public final String extraToken;
    public final String extraValue;

    /**
     * Every argument is a positional String, so swapping two, such as idToken and accessToken,
     * compiles silently; keep this order: idToken, accessToken, providerId, secret, authCode,
     * firebaseToken, extraToken, extraValue.
     */
    public CredentialResponse(String idToken, String accessToken, String providerId, String secret, String authCode,
            String firebaseToken, String extraToken, String extraValue) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.secret = secret;
        this.authCode = authCode;
        this.firebaseToken = firebaseToken;
        this.extraToken = extraToken;
        this.extraValue = extraValue;
    }
}
