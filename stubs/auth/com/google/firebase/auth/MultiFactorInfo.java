// Stand-in for com.google.firebase.auth.MultiFactorInfo of Firebase Authentication (not served):
// one second factor enrolled on an account.
package com.google.firebase.auth;

/**
 * Declares no getFactorId, which Firebase's MultiFactorInfo has.
 */
public abstract class MultiFactorInfo {
    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract long getEnrollmentTimestamp();
}
