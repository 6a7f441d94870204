// Stand-in for com.google.firebase.auth.FacebookAuthCredential of Firebase Authentication (not
// served): a Facebook sign-in's token, kept as given.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    public final String accessToken;

    /**
     * The constructor is public here; Firebase builds this credential through
     * FacebookAuthProvider.getCredential(token).
     */
    public FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
