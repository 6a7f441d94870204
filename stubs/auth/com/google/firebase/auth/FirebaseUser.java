// Stand-in for com.google.firebase.auth.FirebaseUser of Firebase Authentication (not served): the
// user that the local sign-in service signed in; it keeps only what it was given, and a name
// made from its uid.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Concrete and built from a uid here; Firebase's FirebaseUser is abstract and made by the SDK.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The app's sign-in providers (Google, Facebook, Twitter, GitHub, Play Games) always give a
     * name; the local user is named after its uid.
     */
    public String getDisplayName() {
        return "User " + uid.substring(0, Math.min(6, uid.length()));
    }

    /** The local sign-in gives no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
