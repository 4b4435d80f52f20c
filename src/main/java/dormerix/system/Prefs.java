/*
 * Volume settings: a default of 80 and a saved value starting at 0.
 */
package dormerix.system;

public final class Prefs {
    public static int defaultVolume = 80;
    public static int savedVolume = 0;
}
