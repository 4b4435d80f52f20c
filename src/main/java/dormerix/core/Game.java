/*
 * Routes each frame's time, painting, keys and pointer input either to the current scene from
 * SceneManager or, when no scene is shown and screenMode is 4, to the gameplay Screen. The four
 * entry points are static synchronized methods, so a paint never runs during an update or an input
 * dispatch. init must run first: it sets the size, font and texts that later calls read, and puts
 * up the sound question. startGame, onLoaded, showMainMenu, resetGame and finishRun move between
 * menus and play by changing the scene and screenMode.
 */
package dormerix.core;

import java.util.Random;

import dormerix.game.MusicPlayer;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.GameScreen;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.screens.DebugOverlay;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundOptionItem;
import dormerix.screens.SplashScreen2;
import dormerix.system.Application;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;
import dormerix.ui.Screen;

/**
 * The game's loop: scenes (menus, dialogs) or, when no scene is shown and the state is
 * playing, the gameplay screen; their time, painting, keys and pointer.
 */
public final class Game {
    /**
     * Defaults until init replaces them with the canvas size; paint clears exactly this area when
     * no scene is shown.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static GameFont font;
    public static TextLoader texts;
    public static MusicPlayer sound = new MusicPlayer();
    public static Random random = new Random();
    /**
     * Built once by startGame and kept; while it is null, update, paint and the input methods skip
     * the gameplay branch.
     */
    public static Screen screen;

    // 3 = menus, 4 = playing
    public static int screenMode = 3;

    public static boolean trialMode = true;
    public static boolean upsellEnabled = true;
    public static String fullVersionUrl = "http://www.dormerix.com/buy";
    public static String upsellUrl = "http://www.dormerix.com/games";

    /**
     * Key codes as they reach keyPressed; LEFT and RIGHT are also tracked as held.
     */
    public static final int keyFire = -5;
    public static final int keyBack = -7;
    private static final int KEY_LEFT = -3;
    private static final int KEY_RIGHT = -4;

    /**
     * Frames painted per second, recomputed about once a second at the end of paint.
     */
    public static int fps;
    /**
     * Length in milliseconds of the last update step.
     */
    public static float frameTime;
    public static boolean hideAim = false;

    /**
     * Set on press and cleared on release of the left and right keys, so gameplay can poll whether
     * an arrow is still down.
     */
    private static boolean leftHeld;
    private static boolean rightHeld;
    private static int frames;
    private static long fpsStart;

    public static void init(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        font = new GameFont();
        // Loads the texts for the language index; reloadTexts repeats this load with whatever
        // Language.current holds then.
        texts = TextLoader.load("/gameTexts.EEE", Language.current);
        // the sound question already shows the menus' pictures
        Resources.load();
        SceneManager.setScreen(new SoundOptionItem("", texts.getText(Language.current, "TID_ENABLE_SOUND"),
                0, "/menu/sound_", 0, 0L));
    }

    // First call shows the loading splash; the splash calls again once drawn, to load
    public static void startGame() {
        if (!(SceneManager.currentScreen() instanceof SplashScreen2)) {
            SceneManager.setScreen(new SplashScreen2());
            return;
        }
        // The splash's second call arrives here; the null check stops any later call from building
        // a second gameplay screen.
        if (screen != null) return;
        screen = new GameScreen();
        screen.release();
        screen.init();
    }

    public static void onLoaded() {
        // Same as showMainMenu, but the menu tune is not started.
        screenMode = 3;
        SceneManager.setScreen(new MainMenuScreen());
    }

    public static void showMainMenu() {
        screenMode = 3;
        SceneManager.setScreen(new MainMenuScreen());
        sound.playMusic("/mainmenu.mid");
    }

    // Ends the game being played
    public static void resetGame() {
        // Drops the level's board, shooter and script; mode 3 keeps update, paint and input from
        // reaching the gameplay screen.
        dormerix.gameplay.Game.paused = false;
        dormerix.gameplay.Game.levelEnding = false;
        dormerix.gameplay.Game.board = null;
        dormerix.gameplay.Game.shooter = null;
        dormerix.gameplay.Game.levelScript = null;
        screenMode = 3;
    }

    // Back from a level's result to the menus, with their tune
    public static void finishRun() {
        resetGame();
        sound.playMusic("/mainmenu.mid");
    }

    public static void reloadTexts() {
        texts = TextLoader.load("/gameTexts.EEE", Language.current);
    }

    public static void exitApp() {
        sound.stopMusic();
        GameCanvas.running = false;
        // The canvas's running flag is cleared before MIDP's notifyDestroyed tells the host the
        // MIDlet is done.
        Application.instance.notifyDestroyed();
    }

    public static boolean isMenuMusic() {
        // Every mode other than 4 counts as menus.
        return screenMode != 4;
    }

    public static boolean isLeftHeld() {
        return leftHeld;
    }

    public static boolean isRightHeld() {
        return rightHeld;
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    // Icon used as the layout unit of the achievement screen
    public static Image getIcon(int index) {
        // Index 0 gives the score icon, any other index the lock icon.
        return index == 0 ? Resources.scoreIcon : Resources.lockIcon;
    }

    public static synchronized void update(int dt) {
        frameTime = dt;
        SceneManager scene = SceneManager.currentScreen();
        if (scene != null) {
            // Scenes get seconds and keep their own running total, e.g. dt = 40 gives 0.04; the
            // gameplay screen gets the milliseconds unchanged. A shown scene takes all the time,
            // so play stands still while one is up.
            scene.sceneTime += dt / 1000.0F;
            scene.update(dt / 1000.0F);
        } else if (screenMode == 4 && screen != null) {
            screen.advanceTime(dt);
        }
    }

    public static synchronized void paint(javax.microedition.lcdui.Graphics g) {
        // The helper drawing class draws on this frame's Graphics, so it must be set before
        // anything is drawn.
        Graphics.g = g;
        SceneManager scene = SceneManager.currentScreen();
        if (scene != null) {
            scene.draw();
        } else {
            // Without a scene the screen is cleared to black and only a running game's HUD is
            // drawn over it.
            Graphics.setColor(0);
            Graphics.fillRect(0, 0, screenWidth, screenHeight);
            if (screenMode == 4 && screen != null) screen.drawHud();
        }
        // Drawn last, so the popup and the debug overlay sit above scenes and play alike.
        AchievementPopup.render();
        DebugOverlay.draw();

        ++frames;
        long now = getTime();
        // Example: 26 paints over 1040 ms give 26 * 1000 / 1040 = 25. While fpsStart is still 0,
        // the first paint passes this check at once and just starts the count.
        if (now - fpsStart >= 1000) {
            fps = (int) (frames * 1000 / (now - fpsStart));
            frames = 0;
            fpsStart = now;
        }
    }

    public static synchronized void keyPressed(int keyCode) {
        // Every press is offered to the debug overlay first and is then dispatched as usual,
        // whether or not it belonged to a command.
        DebugOverlay.handleCommand(keyCode);
        if (keyCode == KEY_LEFT) leftHeld = true;
        if (keyCode == KEY_RIGHT) rightHeld = true;
        dispatchKey(new KeyEvent(keyCode, true));
    }

    public static synchronized void keyReleased(int keyCode) {
        if (keyCode == KEY_LEFT) leftHeld = false;
        if (keyCode == KEY_RIGHT) rightHeld = false;
        dispatchKey(new KeyEvent(keyCode, false));
    }

    private static void dispatchKey(KeyEvent event) {
        SceneManager scene = SceneManager.currentScreen();
        // Same precedence as update: a shown scene takes every key, and gameplay only gets keys
        // while playing.
        if (scene != null) {
            scene.onKeyEvent(event);
        } else if (screenMode == 4 && screen != null) {
            screen.handleKey(event);
        }
    }

    // Drags go to the scenes only: the gameplay takes presses and releases
    public static synchronized void pointer(int x, int y, boolean pressed, boolean moved) {
        PointerEvent event = new PointerEvent(x, y, pressed, moved);
        SceneManager scene = SceneManager.currentScreen();
        if (scene != null) {
            scene.onPointerEvent(event);
        } else if (screenMode == 4 && screen != null && !moved) {
            screen.handlePointer(event);
        }
    }
}
