package dormerix.core;

public final class Vector2 {
    /**
     * Shared scratch vectors: a value left here is overwritten by the next caller that uses them.
     */
    public static Vector2 scratch = new Vector2();
    public static Vector2 temp = new Vector2();

    public float x;
    public float y;

    // Unit vector of an angle in degrees pointing back from the aim: 0 points down the screen,
    // positive angles turn left; callers subtract it to aim up and to the right
    public static void setFromAngle(float angle, Vector2 out) {
        // Example: 90 gives (-1, 0) and 0 gives (0, 1).
        double radians = angle * Math.PI / 180.0;
        out.x = (float) -Math.sin(radians);
        out.y = (float) Math.cos(radians);
    }
}
