/*
 * Builds the share links for users, activities, places, routes and ways, and turns any text into a
 * QR code bitmap. Every link starts from base, a builder on the fixed scheme, host and base path,
 * to which each method appends its typed segments, ending with the id. The static matcher
 * recognises only user profile links. getPlaceUri also reads the chosen map region from the
 * default shared preferences and inserts it when one is set.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.content.UriMatcher;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Links into the app under the share host that MainActivity takes as ACTION_VIEW
 * (https://share.example/garlera/...); the destinations of the navigation graph hold the matching
 * deep link patterns. The last path segment is the entity id:
 * <ul>
 * <li>user: .../user/{uid}</li>
 * <li>activity: .../user/{uid}/activity/{externalId}</li>
 * <li>place: .../region/{regionKey}/place/{placeId}, or .../place/{placeId} when no map region
 * is chosen</li>
 * <li>route: .../route/{routeId}; way: .../way/{wayId}</li>
 * </ul>
 */
public class DeepLinkHelper {

    public static final String SCHEME = "https";
    public static final String HOST = "share.example";
    public static final String BASE_PATH = "garlera";
    /**
     * Scheme, host and base path joined with separators. base parses this string on each call and
     * appends further segments to it.
     */
    public static final String BASE_URI = SCHEME + "://" + HOST + "/" + BASE_PATH;

    /**
     * Match code of a user profile link (.../user/{uid}).
     */
    public static final int USER = 1;

    /**
     * Tells the links of this host apart; a profile link gives {@link #USER}, anything else
     * UriMatcher.NO_MATCH.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The host is the authority, and the single * matches exactly one path segment. An
        // activity link has more segments after the uid, so it is not matched as a profile link.
        URI_MATCHER.addURI(HOST, BASE_PATH + "/user/*", USER);
    }

    /**
     * The same matcher as {@link #URI_MATCHER}.
     */
    public static final UriMatcher uriMatcher = URI_MATCHER;

    public static Uri.Builder base() {
        // Returns a fresh builder on each call, so segments appended for one link never leak into
        // another.
        return Uri.parse(BASE_URI).buildUpon();
    }

    /**
     * The link of a user's profile, e.g. https://share.example/garlera/user/abc.
     */
    public static String getUserLink(String uid) {
        // appendPath encodes its argument, so a uid that contains a slash stays one segment
        // instead of adding path levels.
        return base().appendPath("user").appendPath(uid).build().toString();
    }

    /**
     * Returns the same string as getUserLink, as buildUserUri and getProfileLink also do.
     */
    public static String userDeepLink(String uid) {
        return getUserLink(uid);
    }

    public static String buildUserUri(String uid) {
        return getUserLink(uid);
    }

    public static String getProfileLink(String uid) {
        return getUserLink(uid);
    }

    /**
     * The link of a user's activity, e.g. https://share.example/garlera/user/abc/activity/x1; the
     * activity is the one whose external id (the Firestore document id) is given.
     */
    public static String activityDeepLink(String uid, String activityId) {
        // The segments come in the order user, uid, activity, id. The matcher does not recognise
        // this shape.
        return base().appendPath("user").appendPath(uid).appendPath("activity").appendPath(activityId)
                .build().toString();
    }

    /**
     * Returns the same string as activityDeepLink.
     */
    public static String buildActivityLink(String uid, String externalId) {
        return activityDeepLink(uid, externalId);
    }

    /**
     * The link of a place in the map region shown now (preference MAP_REGION), e.g.
     * https://share.example/garlera/region/tatra/place/n123; without a region,
     * https://share.example/garlera/place/n123.
     */
    public static Uri getPlaceUri(Context context, String placeId) {
        // Read on every call, so the link follows the region chosen at that moment. A missing key
        // gives null, and then no region segment is added.
        String regionKey = PreferenceManager.getDefaultSharedPreferences(context).getString("MAP_REGION", null);
        Uri.Builder builder = base();
        if (regionKey != null) {
            builder.appendPath("region").appendPath(regionKey);
        }
        return builder.appendPath("place").appendPath(placeId).build();
    }

    public static Uri buildPlaceUri(Context context, String placeId) {
        // Returns the same Uri as getPlaceUri.
        return getPlaceUri(context, placeId);
    }

    /**
     * The link of a trail route (an OSM route relation), e.g.
     * https://share.example/garlera/route/123.
     */
    public static Uri getRouteUri(Context context, long routeId) {
        // The route id is written in decimal by String.valueOf.
        return base().appendPath("route").appendPath(String.valueOf(routeId)).build();
    }

    /**
     * The link of a single way, e.g. https://share.example/garlera/way/123.
     */
    public static Uri getWayUri(long wayId) {
        return base().appendPath("way").appendPath(String.valueOf(wayId)).build();
    }

    /**
     * A square QR code of text, size pixels wide, drawn in color on background.
     */
    public static Bitmap createQrCode(String text, int size, int color, int background) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 is set so that text outside ISO-8859-1 can be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // ZXing scales the code into the requested size. If the code needs more modules than fit,
        // the matrix comes back larger, which is why the bitmap takes the matrix's own width and
        // height.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major layout: pixel (x, y) sits at y * width + x, which matches the stride
            // passed to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? color : background;
            }
        }
        // ARGB_8888 keeps the alpha of both color and background.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
