// Stand-in for com.google.firebase.auth.GoogleAuthCredential of Firebase Authentication (not
// served): a Google sign-in's tokens, kept as given.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    public final String idToken;
    public final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
