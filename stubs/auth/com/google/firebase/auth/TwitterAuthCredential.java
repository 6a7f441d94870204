// Stand-in for com.google.firebase.auth.TwitterAuthCredential of Firebase Authentication (not
// served): a Twitter sign-in's token and secret, kept as given.
package com.google.firebase.auth;

public class TwitterAuthCredential extends AuthCredential {
    public final String token;
    public final String secret;

    public TwitterAuthCredential(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
