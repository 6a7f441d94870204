/*
 * Plain holder whose public fields are not checked; an unset string stays null, and enrolledAt
 * stays 0.
 */
package auth;

/**
 * One second-factor enrolment of an account as the sign-in server reports it (phone number,
 * enrolment id, display name, time of enrolment in milliseconds); app.codec.CommonUtils turns it
 * into a PhoneMultiFactorInfo.
 */
public class MfaEnrollment {
    public String phoneInfo;
    public String mfaEnrollmentId;
    public String displayName;
    public long enrolledAt;
}
