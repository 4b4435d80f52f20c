/*
 * Mutable dialog placement: left 12, top 60 and height 180 to begin with.
 */
package dormerix.system;

public final class DialogLayout {
    public static int left = 12;
    public static int top = 60;
    public static int height = 180;
}
