// Stand-in for com.google.firebase.functions.FirebaseFunctions of Cloud Functions for Firebase (not
// served): a plain stand-in with no server behind it. Every callable function refuses: its Task
// fails with a FirebaseFunctionsException, so nothing (no purchase, no subscription) is granted.
package com.google.firebase.functions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {
    private static final Map<String, FirebaseFunctions> INSTANCES = new HashMap<>();

    private final String region;

    private FirebaseFunctions(String region) {
        this.region = region;
    }

    public static synchronized FirebaseFunctions getInstance(String regionOrCustomDomain) {
        FirebaseFunctions functions = INSTANCES.get(regionOrCustomDomain);
        if (functions == null) {
            functions = new FirebaseFunctions(regionOrCustomDomain);
            INSTANCES.put(regionOrCustomDomain, functions);
        }
        return functions;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(region, name);
    }
}
