package dormerix.screens;

import dormerix.core.Game;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.HitEffects;
import dormerix.game.MusicPlayer;
import dormerix.game.Progress;
import dormerix.gameplay.Stats;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Label;
import dormerix.ui.SceneManager;

public final class LevelResultScreen extends GameHudScreen {
    private Label timerBar;
    public static int worldToOpen = 0;

    public LevelResultScreen() {
        showScore = true;
        showLabel = true;
        setTitle("");
        if (timerBar == null)
            timerBar = new Label(true, 0, Game.screenHeight / 2 + HitEffects.frameSprites[8][0].getHeight(), Game.screenWidth, Game.font.getHeight() * 3);
        timerBar.setText(Game.strings.get(Language.currentLanguage, "TID_IMPROVE_SCORE_1"));
        // each world has 15 stages
        int levelIndex = (Progress.worldIndex - 1) * 15 + (Progress.stageIndex - 1);
        CareerData.setBestTime(levelIndex, Stats.time);
        CareerData.setBestScore(levelIndex, Stats.points);
        CareerData.addStars(Stats.points);
        levelIndex = (Progress.worldIndex - 1) * 15 + (Progress.stageIndex - 1);
        ++levelIndex;
        // unlock up to the next level
        if (CareerData.getCoins() < levelIndex) {
            CareerData.setCoins(levelIndex);
        }

        MusicPlayer.playTrack(0);
        MusicPlayer.stop();
        MusicPlayer.pause();
        MusicPlayer.resume();
        if (Progress.worldIndex == 3 && Progress.stageIndex == 15) {
            setSoftKeys(null, null, Resources.backKeyIcon, Resources.backKeyLabel);
        } else {
            setSoftKeys(Resources.selectKeyIcon, Resources.selectKeyLabel, Resources.backKeyIcon, Resources.backKeyLabel);
        }

        Game.screenMode = 3;
    }

    public final void resetScroll() {
        scrollOffset = 0;
        scrollTarget = scrollMax;
    }

    public final void update(float dt) {
        super.update(dt);
    }

    public final void onShow() {
        Graphics.drawImage(Resources.titleBanner, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        int levelIndex = (Progress.worldIndex - 1) * 15 + (Progress.stageIndex - 1);
        int stars = CareerData.levelRecords[levelIndex].stars;
        Graphics.drawImage(HitEffects.frameSprites[8][0], Game.screenWidth / 2, Game.screenHeight / 4, 3);
        int star;
        if (Resources.timerBar == null) {
            for (star = 1; star <= 3; ++star) {
                Graphics.drawImage(stars < star ? Resources.starEmpty : Resources.starFull, star * Game.screenWidth / 4, Game.screenHeight / 2, 3);
            }

        } else {
            // stars are revealed one after another, two seconds each
            if (sceneTime < 2.0F) {
                if (stars > 0) {
                    Resources.timerBar.setTime((int) (sceneTime * 1000.0F));
                    Resources.timerBar.draw(Game.screenWidth / 4, Game.screenHeight / 2);
                } else {
                    Graphics.drawImage(Resources.starEmpty, Game.screenWidth / 4, Game.screenHeight / 2, 3);
                }

            } else if (sceneTime < 4.0F) {
                if (stars >= 2) {
                    Graphics.drawImage(Resources.starFull, Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    Resources.timerBar.setTime((int) ((sceneTime - 2.0F) * 1000.0F));
                    Resources.timerBar.draw(2 * Game.screenWidth / 4, Game.screenHeight / 2);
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
                if (stars >= 3) {
                    Graphics.drawImage(Resources.starFull, Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    Graphics.drawImage(Resources.starFull, 2 * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                    Resources.timerBar.setTime((int) ((sceneTime - 4.0F) * 1000.0F));
                    Resources.timerBar.draw(3 * Game.screenWidth / 4, Game.screenHeight / 2);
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
                for (star = 1; star <= 3; ++star) {
                    Graphics.drawImage(stars < star ? Resources.starEmpty : Resources.starFull, star * Game.screenWidth / 4, Game.screenHeight / 2, 3);
                }

            }
        }
    }

    public final boolean onCancel() {
        if (Progress.worldIndex == 3 && Progress.stageIndex == 15) {
            Game.screenMode = 3;
            SceneManager.setScreen(new MainMenuScreen());
        } else {
            SceneManager.setScreen(new LevelMenu(Progress.worldIndex - 1));
        }

        Game.finishRun();
        return true;
    }

    public final boolean onConfirm() {
        if (Progress.worldIndex == 3 && Progress.stageIndex == 15) {
            return false;
        } else {
            if (worldToOpen > 0) {
                SceneManager.setScreen(new WorldMenu(worldToOpen));
            } else {
                Progress.nextStage();
                SceneManager.setScreen(new LevelMenu(Progress.worldIndex - 1, Progress.stageIndex - 1));
            }

            return true;
        }
    }

    public final boolean onFire() {
        return this.onConfirm();
    }
}
