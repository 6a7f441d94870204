// Stand-in for com.google.firebase.auth.AuthCredential of Firebase Authentication (not served): the
// proof of a sign-in with a provider, which the sign-in service exchanges for a user.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
