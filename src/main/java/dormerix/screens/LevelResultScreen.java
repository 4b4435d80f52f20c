/*
 * Runs when a stage ends. The constructor stores the stage's time and score in the career, raises
 * the unlock counter, saves the career and checks achievements. onShow draws a banner and up to
 * three stars, revealing one every two seconds when a timerBar animation is loaded. onConfirm
 * moves to the next stage or to a world menu. onCancel returns to the level list, or to the main
 * menu after world 3 stage 15, and then finishes the run.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.HitEffects;
import dormerix.game.Achievements;
import dormerix.game.MusicPlayer;
import dormerix.gameplay.Stats;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Label;
import dormerix.ui.SceneManager;

public final class LevelResultScreen extends GameHudScreen {
    private Label timerBar;
    /**
     * World number to open on confirm; a value above zero takes priority over advancing to the
     * next stage. This class only reads it.
     */
    public static int worldToOpen = 0;

    public LevelResultScreen() {
        showScore = true;
        showLabel = true;
        setTitle("");
        if (timerBar == null)
            timerBar = new Label(true, 0, Game.screenHeight / 2 + HitEffects.frameSprites[8][0].getHeight(), Game.screenWidth, Game.font.getHeight() * 3);
        timerBar.setText(Game.texts.getText(Language.current, "TID_IMPROVE_SCORE_1"));
        // each world has 15 stages
        int levelIndex = (dormerix.gameplay.Game.worldIndex - 1) * 15 + (dormerix.gameplay.Game.stageIndex - 1);
        // worldIndex and stageIndex are 1-based; for example, world 2 stage 3 gives 1 * 15 + 2 =
        // 17.
        CareerData.setBestTime(levelIndex, Stats.timeElapsed);
        CareerData.setBestScore(levelIndex, Stats.score);
        CareerData.addStars(Stats.score);
        levelIndex = (dormerix.gameplay.Game.worldIndex - 1) * 15 + (dormerix.gameplay.Game.stageIndex - 1);
        // levelIndex now counts the levels up to and including this one, for example 18 after
        // world 2 stage 3.
        ++levelIndex;
        // unlock up to the next level
        if (CareerData.getCoins() < levelIndex) {
            // The counter only grows, so replaying an earlier stage never lowers it.
            CareerData.setCoins(levelIndex);
            // 15 and 30 levels done open survival maps 2 and 3
            if (levelIndex == 15 || levelIndex == 30) AchievementPopup.enqueue(100 + levelIndex / 15);
        }

        MusicPlayer.playTrack(0);
        MusicPlayer.stopMusic();
        MusicPlayer.pause();
        MusicPlayer.resume();
        // World 3 stage 15 is the last stage this screen advances from, so the select key is
        // hidden there and onConfirm returns false.
        if (dormerix.gameplay.Game.worldIndex == 3 && dormerix.gameplay.Game.stageIndex == 15) {
            setSoftKeys(null, null, Resources.backKeyIcon, Resources.backKeyLabel);
        } else {
            setSoftKeys(Resources.selectKeyIcon, Resources.selectKeyLabel, Resources.backKeyIcon, Resources.backKeyLabel);
        }

        Game.screenMode = 3;
        // Saving comes after every career update above, so the stored career includes this stage.
        CareerData.saveCareer();
        Achievements.checkProgress();
    }

    public final void resetScroll() {
        scrollOffset = 0;
        scrollTarget = scrollBase;
    }

    public final void update(float dt) {
        super.update(dt);
    }

    public final void onShow() {
        Graphics.drawImage(Resources.titleBanner, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        int levelIndex = (dormerix.gameplay.Game.worldIndex - 1) * 15 + (dormerix.gameplay.Game.stageIndex - 1);
        // This uses the same 0-based level index as the constructor.
        int stars = CareerData.levelRecords[levelIndex].stars;
        Graphics.drawImage(HitEffects.frameSprites[8][0], Game.screenWidth / 2, Game.screenHeight / 4, 3);
        int star;
        // Without a timerBar animation, all three stars are drawn at once at quarter, half and
        // three-quarter width.
        if (Resources.timerBar == null) {
            for (star = 1; star <= 3; ++star) {
                Graphics.drawImage(stars < star ? Resources.starEmpty : Resources.starFull, star * Game.screenWidth / 4, Game.screenHeight / 2, 3);
            }

        } else {
            // stars are revealed one after another, two seconds each
            if (sceneTime < 2.0F) {
                // From 0 to 2 seconds only the first slot is drawn: the animation if at least one
                // star was earned, otherwise an empty star.
                if (stars > 0) {
                    Resources.timerBar.selectFrame((int) (sceneTime * 1000.0F));
                    Resources.timerBar.drawCentered(Game.screenWidth / 4, Game.screenHeight / 2);
                } else {
                    Graphics.drawImage(Resources.starEmpty, Game.screenWidth / 4, Game.screenHeight / 2, 3);
                }

            } else if (sceneTime < 4.0F) {
                // From 2 to 4 seconds the first star is full and the second animates when two were
                // earned. Otherwise the second is empty and the first shows whether one was
                // earned. The third slot stays blank.
                if (stars >= 2) {
                    Graphics.drawImage(Resources.starFull, Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    // Subtracting the phase start restarts the animation from its first frame in
                    // each two-second phase.
                    Resources.timerBar.selectFrame((int) ((sceneTime - 2.0F) * 1000.0F));
                    Resources.timerBar.drawCentered(2 * Game.screenWidth / 4, Game.screenHeight / 2);
                } else {
                    Graphics.drawImage(Resources.starEmpty, 2 * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    int firstX = Game.screenWidth / 4;
                    int centerY = Game.screenHeight / 2;
                    Image firstStar;
                    if (stars > 0) {
                        firstStar = Resources.starFull;
                    } else {
                        firstStar = Resources.starEmpty;
                    }

                    Graphics.drawImage(firstStar, firstX, centerY, 3);
                }
            } else if (sceneTime < 6.0F) {
                // From 4 to 6 seconds the third star animates only with three stars. Otherwise all
                // slots show their final state; for example, with 2 stars they show full, full,
                // empty.
                if (stars >= 3) {
                    Graphics.drawImage(Resources.starFull, Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    Graphics.drawImage(Resources.starFull, 2 * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    Resources.timerBar.selectFrame((int) ((sceneTime - 4.0F) * 1000.0F));
                    Resources.timerBar.drawCentered(3 * Game.screenWidth / 4, Game.screenHeight / 2);
                } else {
                    Graphics.drawImage(Resources.starEmpty, 3 * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    int firstX = Game.screenWidth / 4;
                    int centerY = Game.screenHeight / 2;
                    Image firstStar;
                    if (stars > 0) {
                        firstStar = Resources.starFull;
                    } else {
                        firstStar = Resources.starEmpty;
                    }

                    Graphics.drawImage(firstStar, firstX, centerY, 3);
                    Graphics.drawImage(stars >= 2 ? Resources.starFull : Resources.starEmpty, 2 * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                }
            } else {
                // After 6 seconds the stars are static, filled up to the earned count.
                for (star = 1; star <= 3; ++star) {
                    Graphics.drawImage(stars < star ? Resources.starEmpty : Resources.starFull, star * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                }

            }
        }
    }

    public final boolean onCancel() {
        if (dormerix.gameplay.Game.worldIndex == 3 && dormerix.gameplay.Game.stageIndex == 15) {
            Game.screenMode = 3;
            SceneManager.setScreen(new MainMenuScreen());
        } else {
            // LevelMenu takes a 0-based world index.
            SceneManager.setScreen(new LevelMenu(dormerix.gameplay.Game.worldIndex - 1));
        }

        // The run is finished after the next screen is chosen, on both branches.
        Game.finishRun();
        return true;
    }

    public final boolean onConfirm() {
        if (dormerix.gameplay.Game.worldIndex == 3 && dormerix.gameplay.Game.stageIndex == 15) {
            return false;
        } else {
            if (worldToOpen > 0) {
                SceneManager.setScreen(new WorldMenu(worldToOpen));
            } else {
                // nextStage changes the global indices, and the new world and stage are then
                // passed to LevelMenu 0-based.
                dormerix.gameplay.Game.nextStage();
                SceneManager.setScreen(new LevelMenu(dormerix.gameplay.Game.worldIndex - 1, dormerix.gameplay.Game.stageIndex - 1));
            }

            return true;
        }
    }

    /**
     * Fire acts exactly like confirm.
     */
    public final boolean onFire() {
        return this.onConfirm();
    }
}
