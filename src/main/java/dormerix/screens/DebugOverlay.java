package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.game.Achievements;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics;

/**
 * Key-driven debug commands: '*' starts one, three digits form a number and '#' runs it. For
 * example, * 2 0 5 # unlocks achievement 5.
 */
public final class DebugOverlay {

    private static int debugCommand;
    private static int commandDigits = 0;

    private static boolean showFps = false;
    private static boolean showMemory = false;

    /**
     * Key codes are character codes: 35 is '#', 42 is '*' and 48..57 are the digits.
     */
    public static void handleCommand(int internalKeyCode) {
        switch (internalKeyCode) {
            // hash generates active command
            case 35:
                // remove coins
                if (debugCommand == 100) {
                    CareerData.resetCoins();
                }
                // unlock all worlds
                else if (debugCommand == 101) {
                    CareerData.unlockAllWorlds();
                }
                // unlocks achievements
                else if (debugCommand >= 200 && debugCommand <= 225) {
                    // The achievement index is the command minus 200, so 200..225 map to 0..25.
                    Achievements.unlock(debugCommand - 200);
                }
                // show memory usage
                else if (debugCommand == 998) {
                    showMemory = !showMemory;
                }
                // show FPS at the bottom of the screen
                else if (debugCommand == 999) {
                    showFps = !showFps;
                }
                else if (debugCommand == 500) {
                    CareerData.clearLevelProgress();
                }

                // '#' leaves the command in place, so pressing it again repeats the command.
                return;

            // star starts a new debug command
            // following digit commands will modify active command
            case 42:
                debugCommand = commandDigits = 0;
                return;

            // digit keys '0'..'9' add a digit to the three-digit command
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                int digit = (internalKeyCode - 48);

                // A fourth digit starts a new command without needing '*'.
                if (commandDigits == 3) {
                    debugCommand = commandDigits = 0;
                }

                // Digits fill hundreds, tens and ones in that order. A short entry stays scaled,
                // so '*', '5', '#' runs 500.
                if (commandDigits == 0)
                    debugCommand += digit * 100;
                if (commandDigits == 1)
                    debugCommand += digit * 10;
                if (commandDigits == 2)
                    debugCommand += digit;

                ++commandDigits;
                break;
        }
    }

    public static void draw() {
        // show FPS at bottom left corner of the screen
        if (showFps) {
            Graphics.setColor(0xFF7070);
            TextRenderer.drawText(Game.font.formatText(new StringBuffer().append(
                    "FPS: ").append(Game.fps)
                    .toString()), 0, Game.screenHeight, 36, 0);
        }

        // show memory usage through red bar at top of the screen
        if (showMemory) {
            // Used fraction = 1 - free/total, in KiB. With 1024 total and 256 free it is 0.75,
            // which fills 180 of 240 px.
            float usedQuota = 1.f - (float) (Runtime.getRuntime().freeMemory() / 1024L) / (Runtime.getRuntime().totalMemory() / 1024L);

            int usedMemWidth = (int) (usedQuota * Game.screenWidth);

            Graphics.setColor(0x40F040);
            Graphics.fillRect(0, 0, Game.screenWidth, 8);
            Graphics.setColor(0xFF4040);
            Graphics.fillRect(0, 0, usedMemWidth, 8);
        }
    }

}
