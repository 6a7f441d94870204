// Stand-in for com.google.firebase.auth.GithubAuthCredential of Firebase Authentication (not
// served): a GitHub sign-in's token, kept as given.
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential {
    public final String accessToken;

    public GithubAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
