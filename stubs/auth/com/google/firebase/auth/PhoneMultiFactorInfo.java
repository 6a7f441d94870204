// Stand-in for com.google.firebase.auth.PhoneMultiFactorInfo of Firebase Authentication (not
// served): a phone number enrolled as second factor; it keeps what it is given.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
