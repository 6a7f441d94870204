// Stand-in for com.google.firebase.auth.FirebaseUser of Firebase Authentication (not served): the
// user that the local sign-in service signed in; it keeps only what it was given.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** The local sign-in gives no name. */
    public String getDisplayName() {
        return null;
    }

    /** The local sign-in gives no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
