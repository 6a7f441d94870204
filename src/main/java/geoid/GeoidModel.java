/*
 * Computes the geoid undulation by summing a spherical harmonic series of the disturbing potential
 * and dividing by normal gravity. load parses degree-order rows, removes the normal field's even
 * zonals, and publishes an immutable Model through a volatile field. getGeoidHeight reads that
 * snapshot once and converts the position to geocentric radius and latitude. It then builds
 * normalized Legendre functions and longitude terms and accumulates the series from degree 2 up.
 * load may be called again to replace the model.
 */
package geoid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Geoid heights (undulations) above the WGS84 ellipsoid from a spherical harmonic model of the
 * Earth's gravity field, such as the "egm180.nor" asset. The coefficient file holds one
 * coefficient pair a line: degree n, order m, then the fully normalized C and S coefficients
 * (Fortran "D" exponents are accepted). Lines that do not start with these four numbers are
 * skipped. Until a model has loaded every height is 0.
 */
public class GeoidModel {

    /** WGS84 semi-major axis in metres. */
    public static final double SEMI_MAJOR_AXIS = 6378137.0;
    /** WGS84 flattening. */
    public static final double FLATTENING = 1 / 298.257223563;
    /** WGS84 earth's gravitational constant in m³/s². */
    public static final double GM = 3.986004418e14;
    /** Second degree zonal harmonic of the WGS84 normal field. */
    public static final double J2 = 0.108262982131e-2;
    /** Normal gravity at the equator in m/s². */
    public static final double GAMMA_EQUATOR = 9.7803253359;
    /** Somigliana's constant of the WGS84 normal gravity formula. */
    public static final double SOMIGLIANA_K = 0.00193185265241;

    /**
     * First eccentricity squared, e² = f(2 - f), about 0.00669 for WGS84.
     */
    private static final double E2 = FLATTENING * (2 - FLATTENING);

    /**
     * Coefficients of the disturbing potential, indexed by n * (n + 1) / 2 + m. Replaced as a
     * whole when a model loads, so readers on other threads see either no model or a full one.
     */
    private volatile Model model;

    /**
     * Both arrays hold (maxDegree+1)(maxDegree+2)/2 entries laid out by index(n, m).
     */
    private static final class Model {
        final int maxDegree;
        final double[] c;
        final double[] s;

        Model(int maxDegree, double[] c, double[] s) {
            this.maxDegree = maxDegree;
            this.c = c;
            this.s = s;
        }
    }

    public GeoidModel() {
    }

    /**
     * Reads the coefficients from input and closes it. The normal field's even zonal harmonics are
     * subtracted so only the disturbing potential is left.
     */
    public void load(InputStream input) throws IOException {
        // Stays -1 until a valid row is read; the highest degree seen sizes the arrays.
        int maxDegree = -1;
        List<double[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.US_ASCII))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields are split on whitespace or commas; trimming first keeps leading spaces
                // from yielding an empty first field.
                String[] parts = line.trim().split("[\\s,]+");
                if (parts.length < 4) {
                    continue;
                }
                try {
                    int n = Integer.parseInt(parts[0]);
                    int m = Integer.parseInt(parts[1]);
                    double c = parseNumber(parts[2]);
                    double s = parseNumber(parts[3]);
                    // Rows with a negative degree or order, or with m > n, are dropped, so every
                    // kept index lies inside the triangle.
                    if (n < 0 || m < 0 || m > n) {
                        continue;
                    }
                    // Rows are buffered because the arrays can only be sized once the whole file
                    // has been read.
                    rows.add(new double[]{n, m, c, s});
                    maxDegree = Math.max(maxDegree, n);
                } catch (NumberFormatException e) {
                    // A header or comment line.
                }
            }
        }
        // Degrees 0 and 1 never enter the sum, so a file without degree 2 or higher is rejected.
        if (maxDegree < 2) {
            throw new IOException("No geopotential coefficients found");
        }
        // maxDegree 180 gives 181 * 182 / 2 = 16471 entries.
        int size = (maxDegree + 1) * (maxDegree + 2) / 2;
        double[] c = new double[size];
        double[] s = new double[size];
        for (double[] row : rows) {
            // A repeated (n, m) row overwrites the earlier one, and pairs absent from the file
            // stay 0.
            int index = index((int) row[0], (int) row[1]);
            c[index] = row[2];
            s[index] = row[3];
        }
        // Even zonal harmonics of the normal ellipsoid: J2n = (-1)^(n+1) 3 e^2n / ((2n+1)(2n+3))
        // (1 - n + 5n J2 / e²), normalized by dividing by sqrt(4n + 1).
        for (int n = 1; 2 * n <= maxDegree && n <= 5; n++) {
            // Only J2 to J10 are removed, and none above maxDegree: maxDegree 3 removes just J2.
            // For n = 1 the formula reduces to exactly J2, since 3e²/15 · 5J2/e² = J2; the sign
            // then alternates with n.
            double j2n = (n % 2 == 1 ? 1 : -1) * 3 * Math.pow(E2, n) / ((2 * n + 1) * (2 * n + 3))
                    * (1 - n + 5 * n * J2 / E2);
            // The normal field's normalized zonal is -J2n/√(4n+1), so adding J2n/√(4n+1) subtracts
            // it from the model's coefficient.
            c[index(2 * n, 0)] += j2n / Math.sqrt(4 * n + 1);
        }
        // A failed load throws before this line and leaves any earlier model in place.
        model = new Model(maxDegree, c, s);
    }

    /**
     * Height of the geoid above the WGS84 ellipsoid in metres at the given position; the
     * ellipsoidal height minus this is the height above sea level. 0 while no model has loaded.
     */
    public double getGeoidHeight(double longitude, double latitude, double altitude) {
        // Read once, so one evaluation uses a single model even if load replaces it meanwhile.
        Model m = model;
        if (m == null) {
            return 0;
        }
        double lat = Math.toRadians(latitude);
        double lon = Math.toRadians(longitude);
        double sinLat = Math.sin(lat);
        double cosLat = Math.cos(lat);

        // Geocentric radius and latitude of the point.
        double primeVertical = SEMI_MAJOR_AXIS / Math.sqrt(1 - E2 * sinLat * sinLat);
        // Geodetic to Earth-centred coordinates in the meridian plane; longitude is unchanged, so
        // the distance from the axis, x, and z are enough.
        double x = (primeVertical + altitude) * cosLat;
        double z = (primeVertical * (1 - E2) + altitude) * sinLat;
        double r = Math.sqrt(x * x + z * z);
        // The harmonics are expanded in geocentric latitude, which on the ellipsoid differs from
        // geodetic latitude by at most about 0.19°, at 45°.
        double geocentricLat = Math.atan2(z, x);
        double t = Math.sin(geocentricLat);
        double u = Math.cos(geocentricLat);

        double[] p = legendre(m.maxDegree, t, u);
        // cos(kλ) and sin(kλ) are tabulated for each order, so the inner loop does not recompute
        // them for every degree.
        double[] cosM = new double[m.maxDegree + 1];
        double[] sinM = new double[m.maxDegree + 1];
        for (int k = 0; k <= m.maxDegree; k++) {
            cosM[k] = Math.cos(k * lon);
            sinM[k] = Math.sin(k * lon);
        }

        double ratio = SEMI_MAJOR_AXIS / r;
        // power is multiplied before use, so degree n is weighted by (a/r)^n, (a/r)² at n = 2; the
        // GM/r factor is applied once at the end.
        double power = ratio;
        double sum = 0;
        // Starting at degree 2 ignores any degree 0 or 1 rows the file holds.
        for (int n = 2; n <= m.maxDegree; n++) {
            power *= ratio;
            double inner = 0;
            for (int k = 0; k <= n; k++) {
                int i = index(n, k);
                inner += (m.c[i] * cosM[k] + m.s[i] * sinM[k]) * p[i];
            }
            sum += power * inner;
        }

        // Bruns' formula: the disturbing potential divided by normal gravity on the ellipsoid.
        double gamma = GAMMA_EQUATOR * (1 + SOMIGLIANA_K * sinLat * sinLat) / Math.sqrt(1 - E2 * sinLat * sinLat);
        // Somigliana's formula gives normal gravity at the geodetic latitude on the ellipsoid,
        // 9.7803 m/s² at the equator and about 9.8322 at the poles. Altitude enters only through
        // r.
        return GM / (r * gamma) * sum;
    }

    private static int index(int n, int m) {
        // Triangular packing places (n, m) after all lower degrees: (2,0) is 3, (2,2) is 5, (3,0)
        // is 6.
        return n * (n + 1) / 2 + m;
    }

    private static double parseNumber(String text) {
        // Fortran double-precision exponents are read by turning D into E, so "1.5D-06" parses as
        // 1.5E-06.
        return Double.parseDouble(text.replace('D', 'E').replace('d', 'e'));
    }

    /**
     * Fully normalized associated Legendre functions of sin(latitude) t and cos(latitude) u, by
     * the standard column recursion.
     */
    private static double[] legendre(int maxDegree, double t, double u) {
        double[] p = new double[(maxDegree + 1) * (maxDegree + 2) / 2];
        p[0] = 1;
        if (maxDegree >= 1) {
            // Sectoral seeds: P̄11 = √3·u, then each P̄mm is P̄(m-1)(m-1) times u·√((2m+1)/(2m)),
            // growing along the diagonal.
            p[index(1, 1)] = Math.sqrt(3) * u;
        }
        for (int m = 2; m <= maxDegree; m++) {
            p[index(m, m)] = u * Math.sqrt((2.0 * m + 1) / (2.0 * m)) * p[index(m - 1, m - 1)];
        }
        for (int m = 0; m < maxDegree; m++) {
            // Each column starts with P̄(m+1)m = √(2m+3)·t·P̄mm, then the three-term recursion in
            // n fills the rest; m stops below maxDegree because m+1 must fit.
            p[index(m + 1, m)] = Math.sqrt(2.0 * m + 3) * t * p[index(m, m)];
            for (int n = m + 2; n <= maxDegree; n++) {
                double a = Math.sqrt((2.0 * n - 1) * (2.0 * n + 1) / ((double) (n - m) * (n + m)));
                double b = Math.sqrt((2.0 * n + 1) * (n + m - 1) * (n - m - 1) / ((double) (n - m) * (n + m) * (2 * n - 3)));
                p[index(n, m)] = a * t * p[index(n - 1, m)] - b * p[index(n - 2, m)];
            }
        }
        return p;
    }
}
