// Stand-in for com.google.firebase.functions.HttpsCallableResult of Cloud Functions for Firebase
// (not served): the result type of a callable function; the stand-in never produces one.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private HttpsCallableResult() {
    }
}
