// Stand-in for com.google.firebase.auth.PlayGamesAuthCredential of Firebase Authentication (not
// served): a Play Games sign-in's server auth code, kept as given.
package com.google.firebase.auth;

public class PlayGamesAuthCredential extends AuthCredential {
    public final String authCode;

    public PlayGamesAuthCredential(String authCode) {
        this.authCode = authCode;
    }
}
