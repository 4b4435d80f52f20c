package dormerix.core;

import java.util.Random;

public final class Rng {
    private static Random random = new Random();

    public static void reset() {
        random = new Random();
    }

    public static void seed(int seed) {
        random.setSeed(seed);
    }

    // Non-negative, so that callers can take it modulo a count
    public static int nextInt() {
        return random.nextInt() & 0x7fffffff;
    }

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
