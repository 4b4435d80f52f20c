/*
 * Parses a level text resource. Lines with '=' set named values, and every other non-blank line is
 * one grid row, in file order. The grid is indexed [column][row] with ten columns, and offset ends
 * as the last row's index. A missing or unreadable resource changes nothing, and fields the file
 * does not name keep their current values.
 */
package dormerix.gameplay;

import dormerix.system.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public final class LevelData
{
	public char[][] grid = new char[10][0];
	public int length = 0;
	public int offset = -1;
	public int[] colors = { 1, 2, 3 };
	public int scoreGoal;
	public int timeLimit;
	public int collectGoal;
	public int ballLimit;
	public int bonusScoreGoal;
	public int bonusTimeGoal;
	public int bonusCollectGoal;
	public int bonusBallLimit;
	public int nextStage = -1;

	public void load(String path)
	{
		String text;
		try
		{
			InputStream in = ResourceLoader.open(path);
			if (in == null)
			{
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			text = new String(out.toByteArray(), "UTF-8");
		}
		catch (Exception e)
		{
			return;
		}

		Vector rows = new Vector();
		// A leading byte order mark is skipped so the first key or row still matches.
		int start = text.length() > 0 && text.charAt(0) == '\uFEFF' ? 1 : 0;
		while (start < text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
			{
				end = text.length();
			}
			// Trimming also removes a '\r' left by CRLF line ends.
			String line = text.substring(start, end).trim();
			start = end + 1;
			if (line.length() == 0)
			{
				continue;
			}
			int eq = line.indexOf('=');
			if (eq >= 0)
			{
				setValue(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
			else
			{
				rows.addElement(line);
			}
		}

		length = rows.size();
		grid = new char[10][length];
		for (int row = 0; row < length; row++)
		{
			String line = (String) rows.elementAt(row);
			// Characters after the tenth are ignored, and a short row leaves its remaining cells
			// 0.
			for (int col = 0; col < 10 && col < line.length(); col++)
			{
				grid[col][row] = cellValue(line.charAt(col));
			}
		}
		// This is -1 when the file has no rows.
		offset = length - 1;
	}

	private void setValue(String key, String value)
	{
		// Unknown keys fall through every branch and are ignored.
		if (key.equals("colors"))
		{
			// An empty list keeps the current colors.
			if (value.length() == 0)
				return;
			// Pieces are counted as commas plus one, so "1,,3" gives {1, 0, 3} because the empty
			// piece parses as 0.
			int count = 1;
			for (int i = 0; i < value.length(); i++)
			{
				if (value.charAt(i) == ',')
					count++;
			}
			colors = new int[count];
			int start = 0;
			for (int i = 0; i < count; i++)
			{
				int end = value.indexOf(',', start);
				if (end < 0)
					end = value.length();
				colors[i] = toInt(value.substring(start, end).trim());
				start = end + 1;
			}
		}
		else if (key.equals("scoreGoal"))
			scoreGoal = toInt(value);
		else if (key.equals("timeLimit"))
			timeLimit = toInt(value);
		else if (key.equals("collectGoal"))
			collectGoal = toInt(value);
		else if (key.equals("ballLimit"))
			ballLimit = toInt(value);
		else if (key.equals("bonusScoreGoal"))
			bonusScoreGoal = toInt(value);
		else if (key.equals("bonusTimeGoal"))
			bonusTimeGoal = toInt(value);
		else if (key.equals("bonusCollectGoal"))
			bonusCollectGoal = toInt(value);
		else if (key.equals("bonusBallLimit"))
			bonusBallLimit = toInt(value);
		else if (key.equals("nextStage"))
			nextStage = toInt(value);
	}

	/**
	 * Any text that is not a decimal int, including an empty one, gives 0.
	 */
	private static int toInt(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	// '0'-'9' -> 0-9, 'A'-'C' -> 10-12
	private static char cellValue(char c)
	{
		if (c >= '0' && c <= '9')
			return (char) (c - '0');
		if (c >= 'A' && c <= 'C')
			return (char) (c - 'A' + 10);
		return 0;
	}
}
