/*
 * Loads levelCount LevelData objects in order, from /survival_1.txt upward, into the levels
 * Vector; levelCount is read each time an instance is constructed.
 */
package dormerix.gameplay;

import java.util.Vector;

public final class SurvivalLevels {

    public SurvivalLevels() {
        levels = new Vector(levelCount);
        for (int i = 0; i < levelCount; i++) {
            String filename = "/survival_" + (i + 1) + ".txt";
            LevelData level = new LevelData();
            level.load(filename);
            levels.addElement(level);
        }
    }

    public static int levelCount = 4;
    public Vector levels = null;
}
