/*
 * Draws an animated row of line tiles for one of four lanes across the screen width. advance
 * accumulates elapsed time and picks one of five frames, and setLane chooses the lane. draw loads
 * all tile images on its first call, then repeats the current frame along the given y.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class LineRenderer {

    public final void advance(int deltaTime) {
        distance += deltaTime;
        // Each frame lasts 250 time units in a five-frame cycle: distance 800 gives frame 3, and
        // 1300 wraps to 0.
        frame = distance / 250 % 5;
    }

    public final void setLane(int laneIndex) {
        lane = laneIndex;
    }

    public final void draw(int yOffset) {
        if (tiles == null) {
            tiles = new Image[4][5];
            
            tiles[0][0] = ImageLoader.load("/gameplay/line1_1.png");
            tiles[0][1] = ImageLoader.load("/gameplay/line1_2.png");
            tiles[0][2] = ImageLoader.load("/gameplay/line1_3.png");
            // Frames 3 and 4 reuse images 3 and 2, so each lane plays images 1, 2, 3, 3, 2 and
            // then repeats.
            tiles[0][3] = tiles[0][2];
            tiles[0][4] = tiles[0][1];
            
            tiles[1][0] = ImageLoader.load("/gameplay/line2_1.png");
            tiles[1][1] = ImageLoader.load("/gameplay/line2_2.png");
            tiles[1][2] = ImageLoader.load("/gameplay/line2_3.png");
            tiles[1][3] = tiles[1][2];
            tiles[1][4] = tiles[1][1];
            
            tiles[2][0] = ImageLoader.load("/gameplay/line3_1.png");
            tiles[2][1] = ImageLoader.load("/gameplay/line3_2.png");
            tiles[2][2] = ImageLoader.load("/gameplay/line3_3.png");
            tiles[2][3] = tiles[2][2];
            tiles[2][4] = tiles[2][1];
            
            tiles[3][0] = ImageLoader.load("/gameplay/line4_1.png");
            tiles[3][1] = ImageLoader.load("/gameplay/line4_2.png");
            tiles[3][2] = ImageLoader.load("/gameplay/line4_3.png");
            tiles[3][3] = tiles[3][2];
            tiles[3][4] = tiles[3][1];
            
            // A lane-4 image that is null falls back to the lane-3 image of the same frame.
            for (int i = 0; i <= 4; i++) {
                if (tiles[3][i] == null) {
                    tiles[3][i] = tiles[2][i];
                }
            }
        }
        // Lane -1 hides the line; otherwise the lane must be 0 to 3.
        if(lane == -1) return;
        int totalW = Game.screenWidth;
        // Tiles are spaced at twice the first frame's width and only whole tiles are drawn: a
        // 240-wide screen with 20-pixel images gives 6 tiles at x 0, 40, up to 200.
        int tileW = tiles[lane][0].getWidth() << 1;
        int tileCount = totalW /tileW;
        
        for (int i = 0; i < tileCount; ++i) {
            Graphics.drawImage(tiles[lane][frame], i * tileW, yOffset, 0);
        }
    }

    private int distance = 0;
    private int lane;
    private int frame;
    private Image[][] tiles = null;
}
