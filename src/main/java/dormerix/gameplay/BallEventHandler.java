/*
 * Turns board events into score, timer, streak and achievement changes, and decides each turn's
 * outcome. Special ball types act directly on board.cells: bombs clear neighbours, colour balls
 * recolour them, and fire balls clear a row. cleanStreak multiplies the points and is capped at 5.
 * shotColor is taken from onNewBallOnBoard and later used by colour explosions. evaluateTurn
 * returns -1, 0 or 1, and on a finished career stage it updates the stored stars.
 */
package dormerix.gameplay;

import dormerix.core.Vector2;
import dormerix.game.Achievements;
import dormerix.screens.LevelResultScreen;

public final class BallEventHandler implements BallEventListener
{
	/**
	 * Consecutive matched shots, 0–5; it raises points per ball and is cleared by a missed shot.
	 */
	private int cleanStreak;
	private int shotsWithoutMatch = 0;
	private char shotColor;

	public final void onBallSeparated(int x, int y, int type)
	{
		System.out.println("Event_BallSeparated:" + x + "," + y + "," + type);

		if (type == 8)
		{
			System.out.println("Extra time added (ms):" + 4000);
			Stats.timeLeft += 4000;
		}
		else if (type == 12)
		{
			++Stats.collected;
		}
		else
		{
			// Plain separated balls score 10 per streak step, so they give nothing when
			// cleanStreak is 0.
			Stats.score += 10 * this.cleanStreak;
		}
	}

	public final void onBallDestroyed(Board board, int x, int y, int type, boolean spawnEffect)
	{
		System.out.println("Event_BallDestroyed:" + x + "," + y + "," + type);

		if (spawnEffect)
		{
			board.cellPosition(x, y, Vector2.temp);
			HitEffects.spawn(0, Vector2.temp.x, Vector2.temp.y, 800L);
		}

		// The streak is offset by one, so a destroyed ball always scores; with cleanStreak 2 it
		// gives 30, and at most 60.
		Stats.score += 10 * (this.cleanStreak + 1);

		if (Game.mode >= 0 && Game.levelScript != null)
		{
			Game.levelScript.advance(2.0F);
		}
	}

	public final void onNewBallOnBoard(int x, int y, int type)
	{
		System.out.println("Event_NewBallOnBoard: X=" + x + " Y=" + y + "type:" + type);
		++Stats.ballsAdded;
		shotColor = (char)type;
	}

	public final void onHitBall(Board board, int x, int y, int type)
	{
		System.out.println("Event_HitBall: X=" + x + " Y=" + y + "type:" + type);

		if (type == 7)
		{
			System.out.println("Bomb explosion at:" + x + "," + y);
			// The centre is cleared before neighbours are visited, so a chained bomb's recursive
			// call sees this cell as empty and the chain cannot bounce back.
			board.cells[x][y] = 0;

			for (int i = 0; i < 6; ++i)
			{
				int ncol = Board.neighborColumn(x, y, i);
				int nrow = Board.neighborRow(y, i);

				if (ncol >= 0 && nrow >= 0 && ncol < board.columns && nrow < board.rows && board.cells[ncol][nrow] != 0)
				{
					this.onBallDestroyed(board, ncol, nrow, board.cells[ncol][nrow], false);

					// Neighbouring bombs explode as well
					if (board.cells[ncol][nrow] == 7)
					{
						this.onHitBall(board, ncol, nrow, 7);
					}

					board.cells[ncol][nrow] = 0;
					board.cellPosition(ncol, nrow, Vector2.temp);
					HitEffects.spawn(1, Vector2.temp.x, Vector2.temp.y, 800L);
				}
			}
		}
		else if (type == 9)
		{
			System.out.println("Color explosion at:" + x + "," + y);
			// Recolours the centre and every occupied neighbour to the type recorded by the last
			// onNewBallOnBoard.
			board.cells[x][y] = shotColor;

			for (int i = 0; i < 6; ++i)
			{
				int ncol = Board.neighborColumn(x, y, i);
				int nrow = Board.neighborRow(y, i);

				if (ncol >= 0 && nrow >= 0 && ncol < board.columns && nrow < board.rows)
				{
					if (board.cells[ncol][nrow] != 0)
					{
						board.cellPosition(ncol, nrow, Vector2.temp);
						HitEffects.spawn(3, Vector2.temp.x, Vector2.temp.y, 800L);
						board.cells[ncol][nrow] = shotColor;
					}
				}
			}
		}
		else if (type == 10)
		{
			System.out.println("Fireexplosion at:" + x + "," + y);

			// Clears every cell of row y except type 11 cells, and spawns an effect on each one,
			// even if it was already empty.
			for (int col = 0; col < board.columns; ++col)
			{
				if (board.cells[col][y] != 11)
				{
					board.cells[col][y] = 0;
					board.cellPosition(col, y, Vector2.temp);
					HitEffects.spawn(2, Vector2.temp.x, Vector2.temp.y, 800L);
				}
			}
		}
	}

	public final void onSeparatedFinished(int count)
	{
		System.out.println("Event_CleaningSeparatedBallsFinished:" + count);
	}

	public final void onDestroyedFinished(int count)
	{
		System.out.println("Event_CleaningDestroyedBallsFinished:" + count);
		++this.cleanStreak;
		++Stats.streak;
		Achievements.countCombo();

		// Achievement 2 fires only when cleanStreak first reaches 5, because the clamp below stops
		// it from passing through 5 again. Achievement 3 is checked only when that first test
		// fails.
		if (this.cleanStreak == 5)
		{
			Achievements.unlock(2);
		}
		else if (Stats.streak == 10)
		{
			Achievements.unlock(3);
		}

		if (this.cleanStreak > 5)
		{
			this.cleanStreak = 5;
		}
	}

	public final void onShootMissed()
	{
		System.out.println("Event_ShootWithoutMatch3Hit");
		++this.shotsWithoutMatch;

		// A miss closes the streak: the best is recorded and a non-zero streak counts as one combo
		// before everything resets.
		if (cleanStreak > Stats.bestStreak)
		{
			Stats.bestStreak = cleanStreak;
		}

		if (cleanStreak > 0)
		{
			++Stats.comboCount;
		}

		cleanStreak = 0;
		Stats.streak = 0;
		++Stats.misses;
	}

	public final void onNewLine()
	{
		System.out.println("Event_NewLineOfBallsGenerated");
	}

	public final void onNewBoard(Board board)
	{
		System.out.println("Event_NewBoardGenerated");
		this.shotsWithoutMatch = 0;
		// The scenario limit is in seconds, so 90 becomes 90000 ms.
		Stats.timeLeft = board.scenario.timeLimit * 1000;
		Game.getShooter().setColorPool(board.scenario.colors);
	}

	public final int evaluateTurn(Board board)
	{
		if (Game.mode >= 0)
		{
			// For modes of 0 and above the turn is -1 when firstEmptyColumn exceeds 10 and
			// otherwise 0; those modes never return 1.
			if (board.firstEmptyColumn() > 10)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			if (board.firstEmptyColumn() > 10)
			{
				return -1;
			}
			else if (board.countBalls() > 0)
			{
				return 0;
			}
			else if (board.scenario.nextStage >= 0)
			{
				return 0;
			}
			else
			{
				// Fifteen stages per world, so world 2 stage 3 maps to (2-1)*15+(3-1) = 17.
				int index = (Game.worldIndex - 1) * 15 + (Game.stageIndex - 1);
				int best = CareerData.levelRecords[index].stars;
				int starsBefore = CareerData.getTotalStars();
				int stars = 1;
				boolean ok = true;
				LevelData ld = board.scenario;

				// Each fulfilled set of goals earns one more star
				if (ld.collectGoal > 0 && Stats.collected < ld.collectGoal)
				{
					ok = false;
				}
				else if (ld.scoreGoal > 0 && Stats.score < ld.scoreGoal)
				{
					ok = false;
				}
				else if (ld.timeLimit > 0 && Stats.timeLeft <= 0)
				{
					ok = false;
				}
				else if (ld.ballLimit > 0 && Stats.ballsAdded >= ld.ballLimit)
				{
					ok = false;
				}

				if (ok)
				{
					++stars;
				}

				ok = true;

				if (ld.bonusCollectGoal > 0 && Stats.collected < ld.bonusCollectGoal)
				{
					ok = false;
				}
				else if (ld.bonusScoreGoal > 0 && Stats.score < ld.bonusScoreGoal)
				{
					ok = false;
				}
				else if (ld.bonusTimeGoal > 0 && ld.bonusTimeGoal <= Stats.timeElapsed / 1000)
				{
					ok = false;
				}
				else if (ld.bonusBallLimit > 0 && Stats.ballsAdded >= ld.bonusBallLimit)
				{
					ok = false;
				}

				if (ok)
				{
					++stars;
				}

				// The stored record only rises, so replaying for fewer stars keeps the best.
				if (stars > best)
				{
					CareerData.levelRecords[index].stars = stars;
				}

				Achievements.unlock(1);

				// The star total is compared before and after the update, so a world unlocks only
				// on the run that crosses 20 or 65; if both are crossed at once, world 2 wins
				// because it is assigned last.
				if (starsBefore < 20 && CareerData.getTotalStars() >= 20)
				{
					LevelResultScreen.worldToOpen = 1;
				}

				if (starsBefore < 65 && CareerData.getTotalStars() >= 65)
				{
					LevelResultScreen.worldToOpen = 2;
				}

				return 1;
			}
		}
	}
}
