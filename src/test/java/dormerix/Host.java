package dormerix;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import dormerix.core.Game;
import dormerix.core.GameCanvas;
import dormerix.screens.MainMenuScreen;
import dormerix.system.GameApp;
import dormerix.ui.MenuItem;
import dormerix.ui.SceneManager;

/** MicroEmulator without a window, and the game driven frame by frame as its canvas would. */
public final class Host {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static Image frame;
    private static GameApp app;

    public static synchronized void start() throws Exception {
        // frame is set only here, so the emulator and Game.init run once per JVM.
        if (frame != null) return;
        Headless headless = new Headless();
        // The emulator is reached through a private field to set up a windowless 240 by 320 device
        // with an in-memory record store.
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        ((Common) field.get(headless)).initParams(new ArrayList(Arrays.asList(
                new String[] { "--rms", "memory", "--resizableDevice", "240", "320" })),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        // The offscreen image every test frame paints into, the size given to Game.init.
        frame = Image.createImage(240, 320);
        Game.init(240, 320);
    }

    // The MIDlet started as the host starts it, its loop then driven by the test
    public static GameApp launch() throws Exception {
        start();
        app = new GameApp();
        java.lang.reflect.Method startApp = GameApp.class.getDeclaredMethod("startApp");
        startApp.setAccessible(true);
        startApp.invoke(app);
        // The canvas is marked as stopped; frames then come only from frames().
        GameCanvas.running = false;
        return app;
    }

    // Up to the main menu: a first launch goes through sound question, splashes and loading
    public static void mainMenu() throws Exception {
        // No gameplay screen means the game has never loaded in this JVM.
        if (Game.screen == null) {
            launch();
            key(SOFT_LEFT);
            key(FIRE);
            key(FIRE);
            // 150 frames of 40 ms, 6 s in all, for the splashes and the loading.
            frames(150, 40);
        } else {
            // Later tests reuse the loaded game, ending any play left by an earlier test.
            Game.resetGame();
            SceneManager.setScreen(new MainMenuScreen());
        }
    }

    public static void frames(int count, int ms) {
        for (int i = 0; i < count; i++) {
            Game.update(ms);
            Game.paint(frame.getGraphics());
        }
    }

    /**
     * A press, a release, then one 40 ms frame so the key's effect is updated and painted.
     */
    public static void key(int code) {
        Game.keyPressed(code);
        Game.keyReleased(code);
        frames(1, 40);
    }

    public static void tap(int x, int y) {
        Game.pointer(x, y, true, false);
        Game.pointer(x, y, false, false);
        frames(1, 40);
    }

    // A tap on the item with that id of the current scene
    public static void tapItem(int id) {
        MenuItem item = scene().getItem(id);
        // The item's centre; an item at x 20 and 100 wide is tapped at x 70.
        tap(item.x + item.width / 2, item.y + item.height / 2);
    }

    public static SceneManager scene() {
        return SceneManager.currentScreen();
    }
}
