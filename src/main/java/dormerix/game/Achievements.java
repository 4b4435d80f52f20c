package dormerix.game;

import dormerix.gameplay.AchievementPopup;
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
		loaded = true;
		RecordStore store = RecordStore.openForRead(STORE);
		if (store == null)
			return;
		try
		{
			DataInputStream in = store.getInput();
			if (in != null)
			{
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
