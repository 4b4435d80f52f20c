package dormerix.core;

public final class MathUtil {
    // CLDC has no Math.acos: acos(x) = atan2(sqrt(1 - x^2), x), with atan from its series
    public static float acos(float x) {
        if (x >= 1.0F) return 0.0F;
        if (x <= -1.0F) return (float) Math.PI;
        double s = Math.sqrt(1.0 - x * x);
        return (float) atan2(s, x);
    }

    private static double atan2(double y, double x) {
        if (x > 0) return atan(y / x);
        if (x < 0) return atan(y / x) + Math.PI;
        return Math.PI / 2;
    }

    private static double atan(double t) {
        boolean negative = t < 0;
        if (negative) t = -t;
        boolean inverted = t > 1;
        if (inverted) t = 1 / t;
        // reduce to |t| <= tan(pi/12) with atan(t) = pi/6 + atan((t*sqrt3 - 1) / (sqrt3 + t))
        boolean shifted = t > 0.2679491924;
        if (shifted) t = (t * 1.7320508076 - 1) / (1.7320508076 + t);
        double t2 = t * t;
        double r = t * (1 - t2 * (1.0 / 3 - t2 * (1.0 / 5 - t2 * (1.0 / 7 - t2 / 9))));
        if (shifted) r += Math.PI / 6;
        if (inverted) r = Math.PI / 2 - r;
        return negative ? -r : r;
    }
}
