/*
 * Keeps fourteen unlock flags and a combo counter in one stored record, read lazily on first use
 * and rewritten in full after every change. Each newly unlocked id is queued for a popup, and id
 * 13 unlocks itself once ids 0 to 12 are all set. checkProgress derives ids 5 to 12 from career
 * data, and countCombo drives ids 0 and 4.
 */
package dormerix.game;

import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.CareerData;
import dormerix.system.RecordStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Achievements
{
	private static final int COUNT = 14;
	private static final String STORE = "Achievements";

	private static boolean[] unlocked = new boolean[COUNT];
	private static int comboCount;
	private static boolean loaded;

	public static void unlock(int id)
	{
		if (id < 0 || id >= COUNT)
			return;
		load();
		if (unlocked[id])
			return;
		unlocked[id] = true;
		AchievementPopup.enqueue(id);
		save();
		// the last one comes with all the others
		int count = 0;
		// The recursive unlock(13) returns at the unlocked check, so it does not recurse again.
		for (int i = 0; i < COUNT - 1; i++)
			if (unlocked[i])
				count++;
		if (count == COUNT - 1)
			unlock(COUNT - 1);
	}

	// The goals the career keeps: whole galaxies, stars, survival games
	public static void checkProgress()
	{
		for (int world = 0; world < 3; world++)
		{
			boolean finished = true;
			// World 1 covers levels 15 to 29; a single level without stars keeps its id locked.
			for (int level = world * 15; level < world * 15 + 15; level++)
				if (CareerData.levelRecords[level].stars == 0)
					finished = false;
			if (finished)
				unlock(5 + world);
		}
		int stars = CareerData.getTotalStars();
		if (stars >= 20)
			unlock(8);
		if (stars >= 65)
			unlock(9);
		for (int map = 0; map < CareerData.boosterCounts.length; map++)
		{
			if (CareerData.boosterCounts[map][1] > 0)
				unlock(10);
			if (CareerData.boosterCounts[map][0] >= 5000)
				unlock(11);
			if (CareerData.boosterCounts[map][1] >= 5 * 60 * 1000)
				unlock(12);
		}
	}

	public static boolean isUnlocked(int id)
	{
		if (id < 0 || id >= COUNT)
			return false;
		load();
		return unlocked[id];
	}

	// first combo unlocks 0, the 100th unlocks 4; the count stops at 100
	public static void countCombo()
	{
		load();
		if (comboCount >= 100)
			return;
		comboCount++;
		save();
		if (comboCount >= 1)
			unlock(0);
		if (comboCount >= 100)
			unlock(4);
	}

	private static void load()
	{
		if (loaded)
			return;
		// Set before reading, so a missing store or a failed read is not retried, and the flags
		// then start all false.
		loaded = true;
		RecordStore store = RecordStore.openForRead(STORE);
		if (store == null)
			return;
		try
		{
			DataInputStream in = store.getInput();
			if (in != null)
			{
				// Record layout is the fourteen booleans in id order, then the combo count as an
				// int; save writes the same order.
				for (int i = 0; i < COUNT; i++)
					unlocked[i] = in.readBoolean();
				comboCount = in.readInt();
			}
			store.close();
		}
		catch (Exception e)
		{
		}
	}

	private static void save()
	{
		RecordStore store = RecordStore.openForWrite(STORE);
		if (store == null)
			return;
		try
		{
			DataOutputStream out = store.getOutput();
			for (int i = 0; i < COUNT; i++)
				out.writeBoolean(unlocked[i]);
			out.writeInt(comboCount);
			store.close();
		}
		catch (Exception e)
		{
		}
	}
}
