/*
 * An immutable carrier of a credential's parts. The constructor stores each argument unchanged in
 * a public final field, with no checks, so any field may be null.
 */
package credentials;

import app.phone.CredentialResponse;
import com.google.firebase.auth.AuthCredential;

/**
 * The credential of a provider that has no class of its own (auth.AuthUtils.toAuthCredential):
 * its provider id, tokens, secret, extra token and value, or a server request already made for it
 * (response), which is then sent as it is.
 */
public final class GenericCredential extends AuthCredential {
    public final String providerId;
    public final String idToken;
    public final String accessToken;
    public final String secret;
    public final String extraToken;
    public final String extraValue;
    public final CredentialResponse response;

    /**
     * Nothing is validated or copied here; which fields a given provider needs is decided by the
     * code that reads them.
     */
    public GenericCredential(String providerId, String idToken, String accessToken, String secret, String extraToken,
            String extraValue, CredentialResponse response) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.secret = secret;
        this.extraToken = extraToken;
        this.extraValue = extraValue;
        this.response = response;
    }
}
