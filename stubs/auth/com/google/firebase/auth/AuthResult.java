// Stand-in for com.google.firebase.auth.AuthResult of Firebase Authentication (not served): the
// outcome of a sign-in of the local sign-in service.
package com.google.firebase.auth;

/**
 * This stub declares no members, unlike Firebase's AuthResult, which offers getUser() and
 * getCredential().
 */
public interface AuthResult {
}
