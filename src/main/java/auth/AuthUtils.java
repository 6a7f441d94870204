/*
 * Collects stateless static helpers: point-against-polygon tests that answer 0, 1 or 2, a Moon
 * position computed from a truncated trigonometric series, a mapping from provider credentials to
 * CredentialResponse objects, and argument checks. The geometry path runs from matchesAny through
 * matchesGroup to evaluateCondition. evaluateCondition rejects a coordinate by bounding box before
 * handing the ring's coordinates to CommonUtils.countTransitions. moonPositionAt calls
 * computeMoonPosition and passes the resulting angles to ExtendedMath. No method keeps state, so
 * calls need no particular order.
 */
package auth;

import app.codec.CommonUtils;
import app.phone.CredentialResponse;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import credentials.GenericCredential;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryCollectionIterator;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.shredzone.commons.suncalc.util.ExtendedMath;
import org.shredzone.commons.suncalc.util.JulianDate;
import org.shredzone.commons.suncalc.util.Matrix;
import org.shredzone.commons.suncalc.util.Vector;

public class AuthUtils {

    /**
     * Returns 2 if the group is disabled; otherwise the main condition's
     * result if it is not 0, else 1 as soon as a sub-condition yields 1,
     * 2 as soon as one yields 0, and 0 if none decides.
     */
    public static int matchesGroup(Coordinate ctx, Polygon shape) {
        // Checked first, so an empty polygon yields 2 before any ring is evaluated.
        if (shape.isEmpty()) {
            return 2;
        }
        // The shell ring decides first; any nonzero result ends the method here, including the 2
        // that evaluateCondition gives when the coordinate lies outside the shell's bounding box.
        int r = evaluateCondition(ctx, shape.getExteriorRing());
        if (r != 0){
            return r;
        }
        // Holes are consulted only when the shell gives 0, and a hole result other than 0 or 1 is
        // skipped. Example: shell 0, first hole 2, second hole 0 gives 2; shell 0 with every hole
        // giving 2 gives 0.
        for (int i = 0; i < shape.getNumInteriorRing(); i++) {
            int c = evaluateCondition(ctx, shape.getInteriorRingN(i));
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
    public static int matchesAny(final Coordinate ctx, final Geometry shape) {
        // Polygons are classified directly; any other non-collection geometry, such as a point or
        // line, falls through to 2.
        if (shape instanceof Polygon) {
            return matchesGroup(ctx, (Polygon) shape);
        }
        if (shape instanceof GeometryCollection) {
            // Starting at 2 makes an empty collection, or one whose members all give 2, return 2.
            int result = 2;
            // The iterator yields the node itself first, then its descendants depth-first.
            GeometryCollectionIterator children = new GeometryCollectionIterator((GeometryCollection) shape);
            while (children.hasNext()) {
                Geometry childShape = (Geometry) children.next();
                // Skipping the collection itself avoids recursing into the same object forever;
                // result is still 2 at that point, so the loop continues.
                if (childShape != shape) {
                    result = matchesAny(ctx, childShape);
                }
                // The first member with a decisive result wins, so member order settles the answer
                // when members disagree.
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
    public static Vector computeMoonPosition(JulianDate date) {
        // Transposing the rotation inverts it, so frame maps the ecliptic result back to
        // equatorial coordinates.
        Matrix frame = ExtendedMath.equatorialToEcliptical(date).transpose();
        // t counts Julian centuries. Each mean argument below keeps only its fractional revolution
        // via % 1.0, and every one except Lp is then scaled by 2π into radians. Java's % keeps the
        // sign of t, so earlier dates give negative angles, which sin and cos accept.
        double t = date.getJulianCentury();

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

        // latArgOffset reuses the longitude sum plus two more terms and is added to F inside the
        // main 18520 latitude term.
        double latArgOffset = Math.sin(twoF) * 412.0 + dLon;
        latArgOffset = Math.sin(Mp) * 541.0 + latArgOffset;

        double arcsec = 1.0 / ExtendedMath.ARCS;

        // Latitude perturbations, in arcseconds.
        double fMinus2D = F - twoD;
        double latTerms = Math.sin(fMinus2D) * -526.0;
        latTerms = Math.sin(M + fMinus2D) * 44.0 + latTerms;
        double negM = -M;
        latTerms = latTerms - Math.sin(negM + fMinus2D) * 31.0 - Math.sin(Mp + fMinus2D) * 23.0;
        latTerms = Math.sin(-Mp + fMinus2D) * 11.0 + latTerms - Math.sin(-twoM + F) * 25.0;
        latTerms = Math.sin(negM + F) * 21.0 + latTerms;

        // 1.296E06 is 360 × 3600, the arcseconds in a full turn, so dividing by it turns dLon into
        // revolutions before Lp is added. % 1.0 × 2π then gives the longitude in radians. The
        // distance argument is a mean value less four cosine corrections.
        return frame.multiply(Vector.ofPolar((dLon / 1.296E06 + Lp) % 1.0 * 6.283185307179586,
                (Math.sin(latArgOffset / arcsec + F) * 18520.0 + latTerms) / arcsec,
                385000.5584 - Math.cos(M) * 20905.355 - Math.cos(twoD - M) * 3699.1109 - Math.cos(twoD) * 2955.9676
                - Math.cos(twoM) * 569.9251));
    }

    /**
     * Builds the angle argument from sidereal time plus timeZone minus the position's phi, then
     * passes theta, the distance and siteLong on unchanged.
     */
    public static Vector moonPositionAt(JulianDate d, double siteLong, double timeZone) {
        Vector lp = computeMoonPosition(d);
        return ExtendedMath.equatorialToHorizontal(d.getGreenwichMeanSiderealTime() + timeZone - lp.getPhi(), lp.getTheta(),
                lp.getR(), siteLong);
    }


    /**
     * Returns 2 if the condition does not apply to the context, otherwise the
     * result computed for its expression.
     */
    public static int evaluateCondition(Coordinate ctx, LinearRing shape) {
        int result;
        // Cheap rejection: a coordinate outside the ring's envelope returns 2 without its
        // coordinates being walked.
        if (!shape.getEnvelopeInternal().intersects(ctx)) {
            return 2;
        }
        result = CommonUtils.countTransitions(ctx, shape.getCoordinates());
        return result;
    }

    /**
     * Comparing instead of subtracting avoids overflow: compareInts(Integer.MIN_VALUE, 1) returns
     * -1, while MIN_VALUE - 1 wraps to a positive number.
     */
    public static int compareInts(int x, int y){
        return x < y ? -1 : (x == y ) ? 0 : 1;
    }

    /**
     * Converts a provider credential into a credential response.
     *
     * @throws IllegalArgumentException if the credential type is not supported
     */
    public static CredentialResponse toAuthCredential(final AuthCredential credential, final String firebaseToken) {

        // isAssignableFrom lets subclasses match, and the first matching branch wins. A null
        // credential fails at getClass() with a NullPointerException. Each fixed provider places
        // firebaseToken sixth and its own provider id third.
        if (GoogleAuthCredential.class.isAssignableFrom(credential.getClass())) {

            GoogleAuthCredential googleCred = (GoogleAuthCredential) credential;
            return new CredentialResponse(
                    googleCred.idToken, googleCred.accessToken, "google.com",
                    null, null, firebaseToken, null, null);

        } else if (FacebookAuthCredential.class.isAssignableFrom(credential.getClass())) {

            FacebookAuthCredential facebookCred = (FacebookAuthCredential) credential;
            return new CredentialResponse(null, facebookCred.accessToken,
                    "facebook.com", null, null, firebaseToken, null, null);

        } else if (TwitterAuthCredential.class.isAssignableFrom(credential.getClass())) {

            TwitterAuthCredential twitterCred = (TwitterAuthCredential) credential;
            return new CredentialResponse(null, twitterCred.token,
                    "twitter.com", twitterCred.secret, null, firebaseToken, null, null);

        } else if (GithubAuthCredential.class.isAssignableFrom(credential.getClass())) {

            GithubAuthCredential githubCred = (GithubAuthCredential) credential;
            return new CredentialResponse(null, githubCred.accessToken,
                    "github.com", null, null, firebaseToken, null, null);

        } else if (PlayGamesAuthCredential.class.isAssignableFrom(credential.getClass())) {

            PlayGamesAuthCredential playGamesCred = (PlayGamesAuthCredential) credential;
            return new CredentialResponse(null, null,
                    "playgames.google.com", null, playGamesCred.authCode, firebaseToken, null, null);

        } else if (GenericCredential.class.isAssignableFrom(credential.getClass())) {

            GenericCredential genericCred = (GenericCredential) credential;
            // A prebuilt response is returned as is, without firebaseToken; otherwise the
            // credential's fields and firebaseToken build a new one.
            return genericCred.response != null ? genericCred.response :
                    new CredentialResponse(genericCred.idToken, genericCred.accessToken,
                            genericCred.providerId, genericCred.secret, null, firebaseToken,
                            genericCred.extraToken, genericCred.extraValue);
        }

        throw new IllegalArgumentException("Unsupported credential type.");
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        // The message is formatted only on failure, so a template that mismatches its arguments
        // surfaces only then, as a formatting exception.
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage){
        if(reference == null){
            // String.valueOf turns a null message into the text "null"; returning the reference
            // lets the check wrap an assignment.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
