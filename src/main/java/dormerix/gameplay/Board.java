package dormerix.gameplay;

import dormerix.core.Rng;
import dormerix.core.Vector2;
import dormerix.system.Layout;

public final class Board
{

	public char[][] cells;
	private int[][] visited;
	private int groupSize;
	public int columns;
	public int rows;
	public int dropCountdown;
	private int lastRow;
	private int lastColumn;
	private float dropTimer;
	private int dropsLeft;
	private BallEventListener listener;
	private static int initialRows = 6;
	private static int dropDelay = 50;
	public static float radius = 27.0F;
	private static float cellWidth = radius * 2.0F;
	private static float rowHeight = (cellWidth * 1.732F) / 2.0F;
	public static float originX = (480F - 10F * cellWidth - radius) / 2.0F;
	public static float originY = 0.0F;
	private static int startY = 0;
	private static int evenNeighborDx[] = {
        -1, 0, 1, 0, -1, -1
    };
	private static int oddNeighborDx[] = {
        0, 1, 1, 1, 0, -1
    };
	private static int neighborDy[] = {
        -1, -1, 0, 1, 1, 0
    };

	LevelData scenario;

	public Board(int width, int height, BallEventListener eventsListener, LevelData newScenario)
	{
		groupSize = 0;
		dropCountdown = -1;
		lastRow = -1;
		lastColumn = -1;
		dropTimer = 0;
		dropsLeft = 2;
		scenario = null;		
		listener = null;
		scenario = newScenario;
		listener = eventsListener;
		columns = 10;
		rows = 15;
		originY = Layout.topOffset;
		cells = new char[columns][rows];
		visited = new int[columns][rows];
		Vector2 cellPos = new Vector2();
		cellPosition(0, 10, cellPos);
		startY = (int)cellPos.y;
		for(int i = 0; i < initialRows; i++)
		{
			generateRow();
		}

		listener.onNewBoard(this);
	}

	private void generateRow()
	{
		char c;

		if( Game.mode < 0 ) // Campaign			
		{
			if( scenario == null || scenario.offset < 0 )
			{
				System.out.println("GenerateNewRow: Scenario m_nOffset < 0");
				return;
			}		

			for( int i = rows - 2; i >= 0; --i )
			{
				for( int j = 0; j < columns; ++j )
				{
					cells[j][i + 1] = cells[j][i];
				}
			}

			c = 0;
			for( int i = 0; i < columns; ++i )
			{
				c = scenario.grid[i][scenario.offset];
				cells[i][0] = c;
			}
			scenario.offset--;
			System.out.println( "GenerateNewRow: Scenario m_nOffset = " + scenario.offset );
			listener.onNewLine();	
		}
		else // Survival
		{
			// Pick a random scenario when the current one is used up
			if( scenario == null || scenario.offset < 0 )
			{
				LevelData newScenario = null;
				newScenario = (LevelData) Game.levelSet.levels.elementAt( Rng.nextInt() % SurvivalLevels.levelCount );
				newScenario.offset = newScenario.length - 1;
				scenario = newScenario;
			}

			for( int i = rows - 2; i >= 0; --i )
			{
				for( int j = 0; j < columns; ++j )
				{
					cells[j][i + 1] = cells[j][i];
				}
			}

			c = 0;
			for( int i = 0; i < columns; ++i )
			{
				c = scenario.grid[i][scenario.offset];
				cells[i][0] = c;
			}
			scenario.offset--;
			System.out.println( "GenerateNewRow: Scenario m_nOffset = " + scenario.offset );
			listener.onNewLine();	
		}
		// the ball waiting for its match check moved down with the rows
		if( lastColumn >= 0 && lastColumn < rows - 1 )
			lastColumn++;
	}

	public final void cellPosition(int col, int row, Vector2 cellPos)
	{
		if(row % 2 == 0)
		{		
			cellPos.x = originX + (float)col * cellWidth + radius;
			cellPos.y = originY + dropTimer + radius + (float)row * rowHeight;
		} else
		{
			cellPos.x = originX + (float)col * cellWidth + radius + radius;
			cellPos.y = originY + dropTimer + radius + (float)row * rowHeight;
		}
	}

	public final int firstEmptyColumn()
	{
		int sum;
		int i;
		for(i = 0; i < rows; i++)
		{
			sum = 0;
			for(int j = 0; j < columns; j++)			
				sum += cells[j][i];

			if(sum == 0)			
				break;
		}

		return i;
	}

	public final char getCell(int col, int row)
	{
		return cells[col][row];
	}

	private void setCell(int col, int row, char value)
	{
		cells[col][row] = value;
	}

	public static int neighborColumn(int col, int row, int direction)
	{
		if(row % 2 == 0)
		{
			col += evenNeighborDx[direction];
		} else
		{
			col += oddNeighborDx[direction];
		}
		return col;
	}

	public static int neighborRow(int row, int direction)
	{
        row += neighborDy[direction];
		return row;
	}

	public final void shoot(char color, float x, float y, int column, int row)
	{
		char cell;
		int iBestHex = -1;
		int iHex;
		int i;
		int j;
		float distance;
		float bestDistance = 100000F;
		for(int direction = 0; direction < 6; direction++)
		{
			j = neighborColumn( column, row, direction );
			i = neighborRow( row, direction );
			if( j < 0 || i < 0 || j >= columns || i >= rows )
				continue;
			
			cell = cells[j][i];
			if( cell != 0 )
				continue;
			
			cellPosition(j, i, Vector2.scratch);
			if( (distance = (Vector2.scratch.x - x) * (Vector2.scratch.x - x) + (Vector2.scratch.y - y) * (Vector2.scratch.y - y)) < bestDistance )
			{
				bestDistance = distance;
				iBestHex = direction;
			}
		}

		if(iBestHex >= 0) {
			i = neighborColumn(column, row, iBestHex);
			iHex = neighborRow(row, iBestHex);
			setCell(i, iHex, color);
			if( getCell(column, row) != '\t' 
					&& getCell(column, row) != '\u0007' 
					&& getCell(column, row) != '\b'
					&& getCell(column, row) != '\n' )
			{				
				dropCountdown = dropDelay;
			}
			lastRow = i;
			lastColumn = iHex;
			listener.onNewBallOnBoard(i, iHex, color);
		}
		listener.onHitBall(this, column, row, getCell(column, row));
		dropDisconnected();
	}

	public final void placeAtTop(char color, float x, float y)
	{
		int column = -1;
		float bestDistance = 100000F;
		for(int i = 0; i < columns; i++)
		{
			cellPosition(i, 0, Vector2.scratch);
			float distance = (Vector2.scratch.x - x) * (Vector2.scratch.x - x) + (Vector2.scratch.y - y) * (Vector2.scratch.y - y);
			if(distance < bestDistance && cells[i][0] == 0)
			{
				bestDistance = distance;
				column = i;				
			}
		}

		if(column >= 0)
		{
			setCell(column, 0, color);
			dropCountdown = dropDelay;
			lastRow = column;
			lastColumn = 0;
			listener.onNewBallOnBoard(column, 0, color);
		}
		dropDisconnected();
	}

	private void markGroup(int col, int row)
	{
		visited[col][row] = 1;
		groupSize++;
		char cell = cells[col][row];
		for(int direction = 0; direction < 6; direction++)
		{
			int newCol = neighborColumn(col, row, direction);
			int newRow = neighborRow(row, direction);
			if(newCol >= 0 && newRow >= 0 && newCol < columns && newRow < rows && visited[newCol][newRow] == 0 && cells[newCol][newRow] == cell)
			{
				markGroup(newCol, newRow);
			}
		}

	}

	private void clearVisited()
	{
		for(int i = 0; i < columns; i++)
		{
			for(int j = 0; j < rows; j++)
			{
				visited[i][j] = 0;
			}
		}
	}

	private void markConnected(int col, int row)
	{
		if(cells[col][row] > 0 && visited[col][row] == 0)
		{
			visited[col][row] = 1;
			for(int direction = 0; direction < 6; direction++)
			{
				int newCol = neighborColumn(col, row, direction);
				int newRow = neighborRow(row, direction);
				if(newCol >= 0 && newRow >= 0 && newCol < columns && newRow < rows && cells[newCol][newRow] > 0 && visited[newCol][newRow] == 0)
				{
					markConnected(newCol, newRow);
				}
			}

		}
	}

	// Removes every ball that is no longer connected to the top row
	private void dropDisconnected()
	{
		int count = 0;
		clearVisited();
		groupSize = 0;
		for(int i = 0; i < columns; i++)
		{
			markConnected(i, 0);
		}

		for(int column = 0; column < columns; column++)
			for(int row = 0; row < rows; row++)
				if(cells[column][row] > '\0' && visited[column][row] == 0)
				{
					count++;
					
					cellPosition(column, row, Vector2.scratch);
					Particles.spawn(Vector2.scratch.x, Vector2.scratch.y, cells[column][row]);
					
					listener.onBallSeparated(column, row, cells[column][row]);
					cells[column][row] = '\0';
				}

		if(count > 0)
		{
			listener.onSeparatedFinished(count);
		}
	}

	public final void update(int dt)
	{
		if(dropCountdown > 0)
		{
			dropCountdown -= dt;
			if(dropCountdown <= 0)
			{
				int column = lastRow;
				int row = lastColumn;
				clearVisited();
				groupSize = 0;
				markGroup(column, row);
				if(groupSize >= 3)
				{
					for(int i = 0; i < columns; i++)
					{
						for(int j = 0; j < rows; j++)
						{
							if(visited[i][j] == 1)
							{
								listener.onBallDestroyed(this, i, j, cells[i][j], true);
								cells[i][j] = '\0';
							}
						}

					}

					listener.onDestroyedFinished(groupSize);
					if( Stats.comboCount > 1 )
					{
						cellPosition(column, row + 2, Vector2.scratch);
						HitEffects.spawn(4 + ((Stats.comboCount - 2) % 4), Vector2.scratch.x, Vector2.scratch.y, 600);
					}
				} else
				{
					listener.onShootMissed();
				}
				dropDisconnected();
				dropCountdown = -1;
				lastRow = -1;
				lastColumn = -1;
				// Once the scenario is used up and only one color remains, clear the whole board
				if( Game.ruleType == 1 && scenario.offset < 0)
				{
					int nColor = -1;
					boolean flag = true;
					for( int i = 0; i < columns; ++i )
						for( int j = 0; j < rows; ++j )
						{
							if( cells[i][j] <= 0 || cells[i][j] == '\u000b' )
								continue;
							if( nColor < 0 )
								nColor = cells[i][j];
							else
								if( cells[i][j] != nColor )
								{
									flag = false;
									break;
								}
						}

					if( flag == true )
					{						
						for( int i = 0; i < columns; ++i )
							for( int j = 0; j < rows; ++j )
							{
								if( cells[i][j] > 0 )
								{
									listener.onBallDestroyed(this, i, j, cells[i][j], true);
									cells[i][j] = '\0';									
								}
							}
					}
				}
			}
		}
		
		if( Game.mode < 0 ) // Campaign
		{
			if( dropTimer == 0.0F )
			{
				int ballCount = countBalls();
				if( ballCount < 20 )
				{
					if( firstEmptyColumn() < 6 )
					{
						dropTimer = 0.01F;
						dropsLeft = 2;						
					}
				}		
			}
		}
		else
		{
			if( dropTimer == 0.0F )
			{
				int ballCount = countBalls();
				if( ballCount < 20 )
				{
					if( firstEmptyColumn() < 6 )
					{
						dropTimer = 0.01F;
						dropsLeft = 2;						
					}
				}		
			}
		}

		if( Game.mode < 0 ) // Campaign
		{
			if( dropTimer > 0.0F && scenario != null && scenario.offset > 0 )
			{
				dropTimer += 1000F * (float)dt / 1000F;
				if(dropTimer >= rowHeight * 2.0F)
				{
					generateRow();
					generateRow();
					dropTimer = 0.0F;
					dropsLeft--;
					if(dropsLeft > 0)
						dropTimer = 0.01F;
				}
			}
		}		
		else // Survival
		{
			if( dropTimer > 0.0F )
			{
				dropTimer += 1000F * (float)dt / 1000F;
				if(dropTimer >= rowHeight * 2.0F)
				{
					generateRow();
					generateRow();
					dropTimer = 0.0F;
					dropsLeft--;
					if(dropsLeft > 0)
						dropTimer = 0.01F;
				}
			}
		}
	}

	public final int countBalls()
	{
		int count = 0;
		for(int i = 0; i < columns; i++)
		{
			for(int j = 0; j < rows; j++)
				if(cells[i][j] > 0 && cells[i][j] != '\u000b')
					count++;
		}

		return count;
	}

	public final boolean hasColor(int color)
	{
		int count;
		switch(color)
		{
		case 7:
		case 8:
		case 9:
		case 10:
			return false;
		default:				
			count = 0;
			break;
		}

		for(int column = 0; column < columns; column++)

			for(int row = 0; row < rows; row++)
			{
				if(cells[column][row] == color)
					return true;

				if(cells[column][row] > 0 && cells[column][row] <= 6)
				{
					count++;
				}
			}

		return count == 0;
	}

	public final void draw()
	{
		for(int col = 0; col < columns; col++)
		{
			for(int row = 0; row < rows; row++)
			{				
				if(cells[col][row] > '\0')
				{
					cellPosition(col, row, Vector2.scratch);
					GameplayRenderer.drawBall(cells[col][row], Vector2.scratch.x, Vector2.scratch.y);
				}
			}

		}

		int offY = (int)GameplayRenderer.offsetY + (int)(startY * Game.scale);
		
		Game.warningLine.draw(offY);
	}

	public final int getScore()
	{
		return listener.evaluateTurn(this);
	}

}
