/*
 * End-of-run table for the current mode. The constructor first updates the stored best score and
 * longest time in CareerData.boosterCounts[mode][0] and [1], saves the career and checks
 * achievements. It then caches a 4x2 grid of labels and formatted values that paint draws. OK
 * finishes the run, and confirm or cancel finish it and open the survival menu.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.game.Achievements;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Stats;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class ScoreResultScreen extends GameHudScreen {

    private int lineHeight = 0;
    private String[][] rows;

    public ScoreResultScreen() {
        showScore = false;
        showLabel = false;
        setTitle("");

        lineHeight = Game.font.getHeight();
        // Scores are compared raw, but times are compared in whole seconds. A stored 61900 ms is
        // not replaced by 61500 ms, since both are 61 s.
        if (Stats.score > CareerData.boosterCounts[dormerix.gameplay.Game.mode][0]) {
            CareerData.boosterCounts[dormerix.gameplay.Game.mode][0] = Stats.score;
        }
        if (Stats.timeElapsed / 1000 > CareerData.boosterCounts[dormerix.gameplay.Game.mode][1] / 1000) {
            CareerData.boosterCounts[dormerix.gameplay.Game.mode][1] = Stats.timeElapsed;
        }
        // The save happens after both bests are updated, so the rows below show the new records.
        CareerData.saveCareer();
        Achievements.checkProgress();

        // Each row holds a label at index 0 and its value at index 1.
        rows = new String[4][2];
        rows[0][0] = Game.texts.getText(Language.current,
                "TID_USER_SCORE_SURVIVE");
        rows[0][1] = Game.font.formatText(new StringBuffer().append("")
                .append(Stats.score).toString());
        rows[1][0] = Game.texts.getText(Language.current,
                "TID_USER_TIME_SURVIVE");
        rows[1][1] = Game.font.formatText(new StringBuffer().append("")
                .append(Stats.timeElapsed / 1000).toString());
        rows[2][0] = Game.texts.getText(Language.current,
                "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = Game.font.formatText(new StringBuffer().append("")
                .append(CareerData.boosterCounts[dormerix.gameplay.Game.mode][0]).toString());
        rows[3][0] = Game.texts.getText(Language.current,
                "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = Game.font.formatText(new StringBuffer().append("")
                .append(CareerData.boosterCounts[dormerix.gameplay.Game.mode][1] / 1000)
                .toString());

        setSoftKeys(Resources.okKey, Resources.okKeyFocus, null, null);

        Game.screenMode = 3;
    }

    public final void reset() {
        scrollOffset = 0;
        scrollTarget = height;
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    /**
     * The table starts five lines above the vertical centre.
     */
    public final void paint() {
        // drawing table with scores

        int y = Game.screenHeight / 2 - 5 * lineHeight;

        final int rowsCount = this.rows.length;
        final int colsCount = this.rows[0].length;

        // labels and values alternate, 1.2 line heights apart
        for (int row = 0; row < rowsCount; ++row) {
            // Row r's label is drawn 2.4*r line heights below the start, with its value 1.2 line
            // heights lower plus 2 px. With lineHeight 10, row 1 has its label at y+24 and its
            // value at y+38.
            TextRenderer.drawText(rows[row][0], 0, y + (12 * lineHeight
                    * row << 1) / 10, 20, 0);
            for (int col = 0; col < colsCount; ++col) {
                if (col == 0)
                    continue;

                // Values are drawn from the horizontal centre. Column 0 is skipped because the
                // label was already drawn.
                TextRenderer.drawText(rows[row][col], Game.screenWidth / 2, y
                        + 12 * lineHeight * ((row << 1) + 1) / 10 + 2,
                        17, 0);
            }
        }
    }

    public final boolean onOk() {
        Game.finishRun();
        return true;
    }

    /**
     * Finishes the run through onOk before opening SurvivalMenu. Cancel takes the same path.
     */
    public final boolean onConfirm() {
        onOk();
        SceneManager.setScreen(new SurvivalMenu());
        return true;
    }

    public final boolean onCancel() {
        return onConfirm();
    }

}
