package dormerix.system;

public final class Layout {
    public static int marginX = 12;
    public static int dialogY = 60;
    public static int dialogHeight = 180;
    // top of the ball grid below the top border, in the 480x800 design space
    public static int topOffset = 56;
}
