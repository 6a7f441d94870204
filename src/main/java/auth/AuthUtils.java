package auth;

import app.codec.CommonUtils;
import app.phone.CredentialResponse;
import astro.LunarPosition;
import astro.MoonCalc;
import astro.MoonCoordinates;
import credentials.Credential;
import credentials.FacebookCredential;
import credentials.GenericCredential;
import credentials.GithubCredential;
import credentials.GoogleCredential;
import credentials.PlayGamesCredential;
import credentials.TwitterCredential;
import dates.JulianDate;
import nodes.Condition;
import nodes.EvalContext;
import nodes.GeoShape;
import nodes.GroupNode;
import nodes.NodeIterator;
import nodes.ParentNode;

public class AuthUtils {

    /**
     * Returns 2 if the group is disabled; otherwise the main condition's
     * result if it is not 0, else 1 as soon as a sub-condition yields 1,
     * 2 as soon as one yields 0, and 0 if none decides.
     */
    public static int matchesGroup(EvalContext ctx, GroupNode shape) {
        if (shape.isDisabled()) {
            return 2;
        }
        int r = evaluateCondition(ctx, shape.mainCondition);
        if (r != 0){
            return r;
        }
        // Sub-conditions run in order and a result of 2 is skipped. Note the swap: a sub-condition
        // giving 0 makes the group return 2. An empty array falls through to 0.
        for (int i = 0; i < shape.subConditions.length; i++) {
            int c = evaluateCondition(ctx, shape.subConditions[i]);
            if (c == 1) {
                return 1;
            }
            if (c == 0) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns the first result other than 2 found for the shape or any of its
     * descendants, or 2 if there is none.
     */
    public static int matchesAny(final EvalContext ctx, final GeoShape shape) {
        // A GroupNode is settled by matchesGroup alone, and its children are never walked here.
        if (shape instanceof GroupNode) {
            return matchesGroup(ctx, (GroupNode) shape);
        }
        if (shape instanceof ParentNode) {
            // Starting at 2 lets the step that skips the shape itself fall through to the next
            // node.
            int result = 2;
            // The iterator yields the node itself first, then its descendants depth-first.
            NodeIterator children = new NodeIterator((ParentNode) shape);
            while (children.hasNext()) {
                GeoShape childShape = (GeoShape) children.next();
                // The iterator returns the shape itself first; skipping it stops matchesAny from
                // recursing on the same node forever.
                if (childShape != shape) {
                    result = matchesAny(ctx, childShape);
                }
                // Stops at the first decisive result, so depth-first order decides which
                // descendant wins.
                if (result != 2) {
                    break;
                }
            }
            return result;
        }
        return 2;
    }

    /**
     * Computes the Moon's position for the given date from a short
     * periodic series and converts it with the date's coordinate frame.
     */
    public static LunarPosition computeMoonPosition(JulianDate date) {
        MoonCoordinates frame = MoonCalc.at(date).getFrame();
        double t = date.getCenturies();
        int mode = MoonCalc.mode;

        // The % 1.0 keeps only the fractional revolution, and it stays negative for negative t.
        // For example, t = 0 gives 0.606433 rev, about 218.3 degrees.
        double Lp = (1336.855225 * t + 0.606433) % 1.0;                       // Moon's mean longitude, in revolutions
        double M = (1325.55241 * t + 0.374897) % 1.0 * 6.283185307179586;     // Moon's mean anomaly
        double Mp = (99.997361 * t + 0.993133) % 1.0 * 6.283185307179586;     // Sun's mean anomaly
        double D = (1236.853086 * t + 0.827361) % 1.0 * 6.283185307179586;    // mean elongation of the Moon
        double F = (t * 1342.227825 + 0.259086) % 1.0 * 6.283185307179586;    // Moon's argument of latitude

        double twoD = D * 2.0;
        double twoM = M * 2.0;
        double twoF = 2.0 * F;

        // Longitude perturbations, in arcseconds.
        double dLon = Math.sin(M) * 22640.0 - Math.sin(M - twoD) * 4586.0;
        dLon = Math.sin(twoD) * 2370.0 + dLon;
        dLon = Math.sin(twoM) * 769.0 + dLon - Math.sin(Mp) * 668.0 - Math.sin(twoF) * 412.0
                - Math.sin(twoM - twoD) * 212.0;
        double sumAnomalies = M + Mp;
        dLon = dLon - Math.sin(sumAnomalies - twoD) * 206.0;
        dLon = Math.sin(M + twoD) * 192.0 + dLon - Math.sin(Mp - twoD) * 165.0 - Math.sin(D) * 125.0
                - Math.sin(sumAnomalies) * 110.0;
        dLon = Math.sin(M - Mp) * 148.0 + dLon - Math.sin(twoF - twoD) * 55.0;

        // This is in arcseconds like dLon; below it is divided by arcsec to get radians before F
        // is added.
        double latArgOffset = Math.sin(twoF) * 412.0 + dLon;
        latArgOffset = Math.sin(Mp) * 541.0 + latArgOffset;

        double arcsec = MoonCalc.arcsecPerRadian;

        // Latitude perturbations, in arcseconds.
        double fMinus2D = F - twoD;
        double latTerms = Math.sin(fMinus2D) * -526.0;
        latTerms = Math.sin(M + fMinus2D) * 44.0 + latTerms;
        double negM = -M;
        latTerms = latTerms - Math.sin(negM + fMinus2D) * 31.0 - Math.sin(Mp + fMinus2D) * 23.0;
        latTerms = Math.sin(-Mp + fMinus2D) * 11.0 + latTerms - Math.sin(-twoM + F) * 25.0;
        latTerms = Math.sin(negM + F) * 21.0 + latTerms;

        // Dividing by 1.296E06 (360 * 3600) turns arcseconds into revolutions. For example, 22640
        // arcseconds is about 0.01747 rev, or 6.29 degrees. The sum is then scaled by 2π to
        // radians.
        return frame.transform(LunarPosition.fromSpherical((dLon / 1.296E06 + Lp) % 1.0 * 6.283185307179586,
                (Math.sin(latArgOffset / arcsec + F) * 18520.0 + latTerms) / arcsec,
                385000.5584 - Math.cos(M) * 20905.355 - Math.cos(twoD - M) * 3699.1109 - Math.cos(twoD) * 2955.9676
                - Math.cos(twoM) * 569.9251));
    }

    /**
     * Passes the Moon's position at d to MoonCalc.localPosition; timeZone is added to the sidereal
     * time before the Moon's longitude is subtracted.
     */
    public static LunarPosition moonPositionAt(JulianDate d, double siteLong, double timeZone) {
        LunarPosition lp = computeMoonPosition(d);
        return MoonCalc.localPosition(d.getSiderealTime() + timeZone - lp.getLongitude(), lp.getLatitude(),
                lp.getDistance(), siteLong);
    }


    /**
     * Returns 2 if the condition does not apply to the context, otherwise the
     * result computed for its expression.
     */
    public static int evaluateCondition(EvalContext ctx, Condition shape) {
        int result;
        // A condition whose filter does not match gives 2, the value callers skip as undecided.
        if (!shape.getFilter().matches(ctx)) {
            return 2;
        }
        // The count is returned unclamped, so matchesGroup treats any nonzero value from the main
        // condition as final.
        result = CommonUtils.countTransitions(ctx, shape.getExpression());
        return result;
    }

    public static int compareInts(int x, int y){
        // Compares directly instead of subtracting, so values like Integer.MIN_VALUE and 1 cannot
        // overflow.
        return x < y ? -1 : (x == y ) ? 0 : 1;
    }

    /**
     * Converts a provider credential into a credential response.
     *
     * @throws IllegalArgumentException if the credential type is not supported
     */
    public static CredentialResponse toAuthCredential(final Credential credential, final String firebaseToken) {

        // isAssignableFrom also accepts subclasses, and the first matching branch wins. A null
        // credential throws NullPointerException at getClass().
        if (GoogleCredential.class.isAssignableFrom(credential.getClass())) {

            GoogleCredential googleCred = (GoogleCredential) credential;
            return new CredentialResponse(
                    googleCred.idToken, googleCred.accessToken, "google.com",
                    null, null, firebaseToken, null, null);

        } else if (FacebookCredential.class.isAssignableFrom(credential.getClass())) {

            FacebookCredential facebookCred = (FacebookCredential) credential;
            return new CredentialResponse(null, facebookCred.accessToken,
                    "facebook.com", null, null, firebaseToken, null, null);

        } else if (TwitterCredential.class.isAssignableFrom(credential.getClass())) {

            TwitterCredential twitterCred = (TwitterCredential) credential;
            return new CredentialResponse(null, twitterCred.token,
                    "twitter.com", twitterCred.secret, null, firebaseToken, null, null);

        } else if (GithubCredential.class.isAssignableFrom(credential.getClass())) {

            GithubCredential githubCred = (GithubCredential) credential;
            return new CredentialResponse(null, githubCred.accessToken,
                    "github.com", null, null, firebaseToken, null, null);

        } else if (PlayGamesCredential.class.isAssignableFrom(credential.getClass())) {

            PlayGamesCredential playGamesCred = (PlayGamesCredential) credential;
            return new CredentialResponse(null, null,
                    "playgames.google.com", null, playGamesCred.authCode, firebaseToken, null, null);

        } else if (GenericCredential.class.isAssignableFrom(credential.getClass())) {

            GenericCredential genericCred = (GenericCredential) credential;
            // A stored response is returned as it is, and firebaseToken is then not used.
            return genericCred.response != null ? genericCred.response :
                    new CredentialResponse(genericCred.idToken, genericCred.accessToken,
                            genericCred.providerId, genericCred.secret, null, firebaseToken,
                            genericCred.extraToken, genericCred.extraValue);
        }

        throw new IllegalArgumentException("Unsupported credential type.");
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // The message is formatted only on failure.
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage){
        if(reference == null){
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
