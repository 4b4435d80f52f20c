/*
 * Loads a numbered sequence of images and picks the frame to draw from elapsed time. loadFrames()
 * must succeed before selectFrame(), since a frameTime of 0 makes the long division throw
 * ArithmeticException.
 */
package dormerix.graphics;

public final class FrameAnimation {
    private Image[] frames = null;
    private int currentFrame = 0;
    private long frameTime = 0;

    public final boolean loadFrames(int count, long duration, String prefix) {
        this.frames = new Image[count];

        for (int i = 0; i < count; i++) {
            // Files are numbered from 1, so count 3 with prefix "/a" loads /a1.png to /a3.png.
            this.frames[i] = ImageLoader.load(prefix + (i + 1) + ".png");
            if (this.frames[i] == null) {
                // An early failure leaves later slots null and frameTime unchanged.
                return false;
            }
        }

        this.frameTime = duration;
        return true;
    }

    public final void selectFrame(long time) {
        // Cycles through the frames: with a frameTime of 100 and 4 frames, time 650 gives 6 % 4 =
        // 2.
        this.currentFrame = (int) ((time / this.frameTime) % this.frames.length);
    }

    public final void drawCentered(int x, int y) {
        Graphics.drawImage(this.frames[this.currentFrame], x, y, 1 | 1 << 4);
    }

    public final void drawTopLeft(int x, int y) {
        Graphics.drawImage(this.frames[this.currentFrame], x, y, 3);
    }
}
