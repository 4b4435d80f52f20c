/*
 * Drives one gameplay session. init loads career data, assets and HUD icons and seeds the random
 * generator, then repeated loadResource calls read the level file one stage at a time. playMusic
 * picks the track for the current world. Each frame, advanceTime passes the elapsed ticks to the
 * gameplay Game and drawHud renders the board with score, time and goal counters. The pointer and
 * key handlers queue shots through pendingLaunch and a launch point, and send the exit button or
 * back key to a PauseMenu. release closes the level stream and resets the stage counter so loading
 * can start again.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.InputStream;
import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.core.Log;
import dormerix.core.PointerEvent;
import dormerix.core.Rng;
import dormerix.core.TextRenderer;
import dormerix.core.Vector2;
import dormerix.ui.SceneManager;
import dormerix.ui.Screen;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.screens.PauseMenu;
import dormerix.system.ResourceLoader;
import dormerix.system.Resources;

/**
 * Main gameplay screen. Orchestrates level loading, time updates,
 * HUD rendering and pointer/keyboard input.
 */
public final class GameScreen extends Screen {

    public GameScreen() {
    }

    public final int init() {
        CareerData.loadPowerupParams();
        CareerData.resetCareer();
        CareerData.loadCareer();
        Assets.load();
        AchievementPopup.start();
        
        // hudIcons is indexed 0 time, 1 item, 2 ball, the order drawHud relies on.
        hudIcons = new Image[3];
        hudIcons[0] = ImageLoader.load("/menu/hud_ico_time.png");
        hudIcons[1] = ImageLoader.load("/menu/hud_ico_item.png");
        hudIcons[2] = ImageLoader.load("/menu/hud_ico_ball.png");
        hudLabels = new Image[3];
        hudLabels[0] = ImageLoader.load("/menu/hud_ka.png");
        hudLabels[1] = ImageLoader.load("/menu/hud_sd.png");
        hudLabels[2] = ImageLoader.load("/menu/hud_tw.png");
        hudLabelsActive = new Image[3];
        hudLabelsActive[0] = ImageLoader.load("/menu/hud_ka_i.png");
        hudLabelsActive[1] = ImageLoader.load("/menu/hud_sd_i.png");
        hudLabelsActive[2] = ImageLoader.load("/menu/hud_tw_i.png");
        Particles.reset();
        Rng.reset();
        // The cast binds before %, so the seed is the clock's low 32 bits taken modulo 1000, which
        // can be anywhere from -999 to 999.
        Rng.seed((int) System.currentTimeMillis() % 1000);
        return 1;
    }

    public final int release() {
        // ImageLoader.clear runs first, before GameplayRenderer and HitEffects load their images
        // again.
        ImageLoader.clear();
        GameplayRenderer.loadSprites();
        HitEffects.loadFrames();
        // Close failures are ignored, so the stream reference is always nulled and loadStage put
        // back to 0, ready for a new loadResource sequence.
        try {
            if (input != null) input.close();
        } catch (Exception e) {
        }
        input = null;
        loadStage = 0;
        return 1;
    }

    // Loads the level in stages, advancing one stage per call
    public final int loadResource(String path) {
        // Callers keep calling with the same path: stage 0 opens the stream, 1 parses a Scenario
        // into level, 2 updates the scale and 3 starts the level. Once loadStage reaches 4,
        // further calls do nothing and still return 1. A missing resource or any exception returns
        // 0 without advancing.
        try {
            if (loadStage == 0) {
                System.out.println("Start loading " + path);
                InputStream stream = ResourceLoader.open(path);
                if (stream == null) stream = null;
                if (stream == null) return 0;
                
                input = new DataInputStream(stream);
                loadStage = 1;
            } else if (loadStage == 1) {
                // With no stream, stages 1 to 3 skip their work but still advance.
                if (input != null) {
                    level = new Scenario();
                    level.read(input);
                }
                loadStage = 2;
            } else if (loadStage == 2) {
                if (input != null) dormerix.gameplay.Game.updateScale();
                loadStage = 3;
            } else if (loadStage == 3) {
                if (input != null) dormerix.gameplay.Game.startLevel();
                loadStage = 4;
            }
            return 1;
        } catch (Exception ex) {
            Log.print(16, "Engine " + path + " loading error!!!");
            return 0;
        }
    }

    public final int playMusic() {
        // The screen is cleared and screenMode set before the music choice; when menu music is
        // off, a worldIndex other than 1, 2 or 3 plays no track.
        SceneManager.setScreen((SceneManager) null);
        Game.screenMode = 4;
        if (Game.isMenuMusic()) {
            Game.sound.playMusic("/mainmenu.mid");
        } else {
            switch (dormerix.gameplay.Game.worldIndex) {
                case 1: Game.sound.playMusic("/galaxy_1.mid"); break;
                case 2: Game.sound.playMusic("/galaxy_2.mid"); break;
                case 3: Game.sound.playMusic("/galaxy_3.mid"); break;
            }
        }
        return 1;
    }

    public final void advanceTime(long elapsedTicks) {
        // Ticks are narrowed to int, so a value above Integer.MAX_VALUE would wrap before reaching
        // the gameplay Game.
        int deltaTime = (int) elapsedTicks;
        dormerix.gameplay.Game.advanceTime(deltaTime);
    }

    public final void drawHud() {
        // Needs level to be loaded first. HUD text sits at half the height of border sprite 2, and
        // the score starts a quarter of that height from the left edge.
        level.setOffset(0, 8);
        dormerix.gameplay.Game.renderAll();
        // A negative mode shows goal counters; otherwise the HUD shows the score, elapsed seconds
        // and the level script bar.
        if (dormerix.gameplay.Game.mode < 0) {
            // With a score goal the score reads as a fraction, for example 350/1000; without one
            // only the score is shown.
            if (dormerix.gameplay.Game.board.scenario.scoreGoal > 0) {
                int target = Stats.score;
                TextRenderer.drawText(Game.font.formatText(target + "/" + dormerix.gameplay.Game.board.scenario.scoreGoal),
                        GameplayRenderer.borderSprites[2].getHeight() / 4,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            } else {
                TextRenderer.drawText(Game.font.formatText("" + Stats.score),
                        GameplayRenderer.borderSprites[2].getHeight() / 4,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            }
            hudIcons[1] = ImageLoader.load("/menu/hud_ico_item.png");
            hudIcons[2] = ImageLoader.load("/menu/hud_ico_ball.png");
            if (dormerix.gameplay.Game.board.scenario.timeLimit > 0) {
                // Milliseconds round up to whole seconds: 1500 gives 2, 1000 gives 1, 1 gives 1,
                // and negative results are clamped to 0.
                int timeLeft = (Stats.timeLeft + 999) / 1000;
                if (timeLeft < 0) timeLeft = 0;
                // The width of a formatted three-character string sets how far in from the right
                // edge the time icon and seconds are placed.
                String fmt = Game.font.formatText("123");
                int fw = TextRenderer.textWidth(fmt, 0);
                Graphics.drawImage(hudIcons[0], Game.screenWidth - fw,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 10);
                TextRenderer.drawText(Game.font.formatText("" + timeLeft), Game.screenWidth - fw,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            }
            // The ball and collect counters share one spot at mid-screen, offset right of the icon
            // by an eighth of the border height; when both goals are set, the collect counter is
            // drawn last.
            if (dormerix.gameplay.Game.board.scenario.ballLimit > 0) {
                Graphics.drawImage(hudIcons[2], Game.screenWidth / 2,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 10);
                TextRenderer.drawText(Game.font.formatText(Stats.ballsAdded + "/" + dormerix.gameplay.Game.board.scenario.ballLimit),
                        Game.screenWidth / 2 + GameplayRenderer.borderSprites[2].getHeight() / 8,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            }
            if (dormerix.gameplay.Game.board.scenario.collectGoal > 0) {
                Graphics.drawImage(hudIcons[1], Game.screenWidth / 2,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 10);
                TextRenderer.drawText(Game.font.formatText(Stats.collected + "/" + dormerix.gameplay.Game.board.scenario.collectGoal),
                        Game.screenWidth / 2 + GameplayRenderer.borderSprites[2].getHeight() / 8,
                        GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            }
        } else {
            TextRenderer.drawText(Game.font.formatText(Stats.score + ""),
                    GameplayRenderer.borderSprites[2].getHeight() / 4,
                    GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            // Elapsed time is truncated to whole seconds, so 2999 ms shows 2.
            int fw2 = Stats.timeElapsed / 1000;
            String fmt2 = Game.font.formatText("123");
            int fw3 = TextRenderer.textWidth(fmt2, 0);
            Graphics.drawImage(hudIcons[0], Game.screenWidth - fw3,
                    GameplayRenderer.borderSprites[2].getHeight() / 2, 10);
            TextRenderer.drawText(Game.font.formatText("" + fw2), Game.screenWidth - fw3,
                    GameplayRenderer.borderSprites[2].getHeight() / 2, 6, 0);
            if (dormerix.gameplay.Game.mode >= 0 && dormerix.gameplay.Game.levelScript != null) {
                // sprites[0] is drawn whole, then sprites[1] is cut from its left edge to
                // regionWidth pixels at the same spot. Both are centred using the width of
                // sprites[1].
                Graphics.drawRegion(LevelScript.sprites[0], 0, 0,
                        LevelScript.sprites[0].getWidth(), LevelScript.sprites[0].getHeight(),
                        0, Game.screenWidth / 2 - LevelScript.sprites[1].getWidth() / 2,
                        LevelScript.sprites[1].getHeight(), 36);
                Graphics.drawRegion(LevelScript.sprites[1], 0, 0,
                        LevelScript.regionWidth, LevelScript.sprites[1].getHeight(),
                        0, Game.screenWidth / 2 - LevelScript.sprites[1].getWidth() / 2,
                        LevelScript.sprites[1].getHeight(), 36);
            }
        }
        // The button switches to its pressed image while the pointer handler has
        // Screen.exitPressed set.
        if (Screen.exitPressed) {
            Graphics.drawImage(Resources.exitButtonPressed,
                    Game.screenWidth, Game.screenHeight, 40);
        } else {
            Graphics.drawImage(Resources.exitButton,
                    Game.screenWidth, Game.screenHeight, 40);
        }
    }

    public final void handlePointer(PointerEvent event) {
        // Any exception raised while handling the event is dropped.
        try {
            // A press inside the bottom-right rectangle the size of the exit button only arms the
            // exit and returns; any other press disarms it and queues a shot.
            if (event.pressed) {
                if (event.y > Game.screenHeight - Resources.exitButton.getHeight()
                        && event.x > Game.screenWidth - Resources.exitButton.getWidth()) {
                    Screen.exitPressed = true;
                    return;
                }
                Screen.exitPressed = false;
            }
            if (event.pressed) {
                dormerix.gameplay.Game.pendingLaunch = true;
                // Screen coordinates become board coordinates by removing the renderer offset and
                // dividing by scale: x 200 with offsetX 40 and scale 2 gives launchX 80.
                dormerix.gameplay.Game.launchX = (event.x - GameplayRenderer.offsetX) * (1.0f / dormerix.gameplay.Game.scale);
                dormerix.gameplay.Game.launchY = (event.y - GameplayRenderer.offsetY) * (1.0f / dormerix.gameplay.Game.scale);
                if (dormerix.gameplay.Game.triggerSprite != null) dormerix.gameplay.Game.triggerSprite.idleTimer = 0;
                return;
            }
            // The pause menu opens only when the release lands inside the same rectangle that
            // armed the exit.
            if (!event.pressed && Screen.exitPressed
                    && event.y > Game.screenHeight - Resources.exitButton.getHeight()
                    && event.x > Game.screenWidth - Resources.exitButton.getWidth()) {
                Screen.exitPressed = false;
                SceneManager.setScreen(new PauseMenu());
            }
        } catch (Exception ex) {
        }
    }

    public final void handleKey(KeyEvent event) {
        if (event.pressed) {
            // Fire, or key code 8, queues a shot along the shooter's current angle instead of at a
            // pointer position.
            if (event.keyCode == Game.keyFire || event.keyCode == 8) {
                dormerix.gameplay.Game.pendingLaunch = true;
                Vector2 aim = new Vector2();
                // The angle is saved and written back around setFromAngle, so the shooter ends
                // with the same angle after the aim vector is filled.
                float savedAngle = dormerix.gameplay.Game.shooter.angle;
                Vector2.setFromAngle(dormerix.gameplay.Game.shooter.angle, aim);
                dormerix.gameplay.Game.shooter.angle = savedAngle;
                // The launch point lies 40 units from the shooter origin, on the side opposite
                // aim: aim (0, 1) with origin (100, 300) gives (100, 260).
                dormerix.gameplay.Game.launchX = dormerix.gameplay.Game.shooter.originX - 40.0f * aim.x;
                dormerix.gameplay.Game.launchY = dormerix.gameplay.Game.shooter.originY - 40.0f * aim.y;
                if (dormerix.gameplay.Game.triggerSprite != null) dormerix.gameplay.Game.triggerSprite.idleTimer = 0;
            }
            // Both paths return, so every press ends here and the back-key code below runs only on
            // release.
            if (event.keyCode != 2 && event.keyCode != 5 && event.keyCode != 1
                    && event.keyCode == 6) {
                return;
            }
            return;
        }
        // Releasing the back key while SceneManager has no current screen, as after playMusic's
        // setScreen(null), opens a PauseMenu and leaves exitPressed false.
        if (SceneManager.currentScreen() == null && event.keyCode == Game.keyBack) {
            Screen.exitPressed = true;
        }
        if (SceneManager.currentScreen() == null && event.keyCode == Game.keyBack) {
            Screen.exitPressed = false;
            SceneManager.setScreen(new PauseMenu());
        }
    }

    /**
     * Set by stage 1 of loadResource; drawHud needs it non-null.
     */
    public Scenario level = null;
    private DataInputStream input = null;
    /**
     * Next loadResource stage, from 0 to 4; release puts it back to 0.
     */
    private int loadStage = 0;
    private Image[] hudIcons = null;
    private Image[] hudLabels = null;
    private Image[] hudLabelsActive = null;
}
