// Stand-in for com.google.firebase.functions.HttpsCallableReference of Cloud Functions for Firebase
// (not served): a callable function that always refuses.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String region;
    private final String name;

    HttpsCallableReference(String region, String name) {
        this.region = region;
        this.name = name;
    }

    /**
     * The data argument is never read or sent; whatever it holds, the returned Task has already
     * failed with UNAVAILABLE.
     */
    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseFunctionsException(
                "Function " + name + " (" + region + ") is not available",
                FirebaseFunctionsException.Code.UNAVAILABLE, null));
    }
}
