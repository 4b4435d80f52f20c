/*
 * Runs one level of play through static state that the rest of the game reads directly. startLevel
 * builds the shooter and board, resets the stats and fetches the launcher sprites. After that,
 * advanceTime splits each frame's time into ticks of at most 30 ms. Each tick moves the board,
 * shooter and effects forward, fires any queued shot and checks whether the level has ended.
 * updateScale sets board and shooter to null, and tick and renderAll use board without a check, so
 * startLevel must run after updateScale and before either of them.
 */
package dormerix.gameplay;

import dormerix.core.MathUtil;
import dormerix.core.Rng;
import dormerix.core.Vector2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.SceneManager;
import dormerix.screens.LevelResultScreen;
import dormerix.screens.RepeatMissionScreen;
import dormerix.screens.ScoreResultScreen;
import dormerix.system.ResourceLoader;

import java.io.DataInputStream;
import java.io.InputStream;

public final class Game
{
	public static int worldIndex = 1;
	public static int stageIndex = 1;	
	
	/**
	 * Negative means campaign and zero or more means survival, as the branches below and in Board
	 * use it.
	 */
	public static int mode = -1;
	public static int ruleType = 2;
	
	public static boolean levelEnding = false;
	private static int endTimer;
	private static int endType = 0; // < 0 -> level lost, otherwise won
	
	public static Shooter shooter;
	public static Board board;
	
	public static float scale;
	
	
	public static boolean paused = false;
	
	public static Sprite launcherSprite = null;
	public static Sprite triggerSprite = null;	
	public static Sprite nextBallSprite = null;
	
	/**
	 * Holds only the dt of the latest advanceTime call, not a running total.
	 */
	protected static int elapsed = 0;
	public static boolean rotated = true;
	
	/**
	 * Set by input code; tick fires the shot at launchX, launchY once the trigger sprite's delay
	 * has gone negative.
	 */
	public static boolean pendingLaunch  = false;
	public static float launchX = 0, launchY = 0;

	public static SurvivalLevels levelSet = null;
	public static LevelScript levelScript = null;
	
	public static LineRenderer warningLine = new LineRenderer();
	
	static
	{
		scale = 1.0F;
	}

	
	/**
	 * Stages run from 1 to 15 within a world, so stage 15 of world 2 is followed by stage 1 of
	 * world 3.
	 */
	public static void nextStage()
	{
		if(stageIndex < 15)
			stageIndex++;
		else
		{
			worldIndex++;
			stageIndex = 1;
		}
	}
	
	/**
	 * On a missing file gridSize stays 0 by 0, and on an exception it may hold zeros or partial
	 * values.
	 */
	public static void readLevelStats(int world, int stage, Vector2 gridSize)
	{
		try
		{
			gridSize.x = 0.0f;
			gridSize.y = 0.0f;			
			
			// Try first level
			InputStream stream = ResourceLoader.open("/map_" + world + "_" + 1 + ".lrs");
			
			if (stream == null)
			{
				return;
			}			
			
			// Measure the stream length
			DataInputStream dataStream = new DataInputStream(stream);
			
			// available() is summed over repeated skips because one call may not report the whole
			// stream.
			int available;
			int dimensionsOffset = 0;
			while ((available = dataStream.available()) != 0)
			{
				dimensionsOffset += available;
				dataStream.skip(available);
			}
			dataStream.close();
						
			
			stream = ResourceLoader.open("/map_" + world + "_" + stage + ".lrs");
			
			if (stream == null)
			{				
				return;
			}
			
			// The last 8 bytes hold the width and height
			dataStream = new DataInputStream(stream);
			// The length measured from stage 1's file is used as the offset into this stage's
			// file, so the two files are taken to be the same length.
			dataStream.skip(dimensionsOffset - 8);
			int width = dataStream.readInt();
			int height = dataStream.readInt();
			dataStream.close();
			
			gridSize.x = width;
			gridSize.y = height;
		}
		catch (Exception e)
		{
			System.out.println("Error in ReadDefaultLevelStats method.");
			e.printStackTrace();
		}
	}

	public static void updateScale()
	{
		shooter = null;
		board = null;

		rotated = false;
		
		try
		{
			float widthRatio = dormerix.core.Game.screenWidth / 480.0f;
			float heightRatio = dormerix.core.Game.screenHeight / 800.0f;
			if (widthRatio < heightRatio)
			{
				scale = widthRatio;
			}
			else
			{
				scale = heightRatio;
			}			
			
			scale = 0.409091f;
			// Centers the scaled 480 by 800 design area on the screen; the renderer adds these
			// offsets when drawing.
			GameplayRenderer.offsetX = (dormerix.core.Game.screenWidth - (480.0f * scale)) / 2.0f;
			GameplayRenderer.offsetY = (dormerix.core.Game.screenHeight - (800.0f * scale)) / 2.0f;
			
			if (rotated)
			{
				GameplayRenderer.offsetX = (dormerix.core.Game.screenWidth - (800.0f * scale)) / 2.0f;
				GameplayRenderer.offsetY = (dormerix.core.Game.screenHeight - (480.0f * scale)) / 2.0f;
			}			
		}
		catch (Exception e)
		{			
		}
	}
	
	public static void startLevel()
	{		
		shooter = new Shooter();
		// Shooter coordinates are in the 480 by 800 design space, centered horizontally near the
		// bottom.
		shooter.originX = 240;
		shooter.originY = 700;
		shooter.updateBarrel();
		shooter.reset();			
		shooter.updateBarrel();
		levelEnding = false;
		paused = false;
		if( mode < 0 ) // Campaign
		{			
			levelSet = null;
			levelScript = null;
			
			LevelData curLevel = new LevelData();
			String MapName;			
			MapName = "/map_" + worldIndex + "_" + stageIndex + ".txt";
			curLevel.load(MapName);
			board = new Board(10, 15, new BallEventHandler(), curLevel );
		}
		else
		{
			LevelData newScenario = null;
			levelSet = new SurvivalLevels();			
			newScenario = (LevelData) levelSet.levels.elementAt( Rng.nextInt() % SurvivalLevels.levelCount );
			// Board reads a scenario from offset down to 0, so starting at length minus one feeds
			// its rows from last to first.
			newScenario.offset = newScenario.length - 1;
						
			board = new Board(10, 15, new BallEventHandler(), newScenario );			
			
			levelScript = new LevelScript();
			levelScript.start();
		}
		
		Stats.score = 0;
		Stats.collected = 0;
		Stats.ballsAdded = 0;
		Stats.timeElapsed = 0;
		Stats.bonus = 0;
		Stats.shotsFired = 0;
		Stats.ballsCleared = 0;
		Stats.linesCleared = 0;
		Stats.dropsCount = 0;
		Stats.hitsCount = 0;
		Stats.comboCount = 0;		
		Stats.streak = 0;
		HitEffects.recycleAll();

		
		GameplayRenderer.borderSprites[0] = ImageLoader.load("/gameplay/border" + worldIndex + "_left.png");
		GameplayRenderer.borderSprites[1] = ImageLoader.load("/gameplay/border" + worldIndex + "_right.png");
		GameplayRenderer.borderSprites[2] = ImageLoader.load("/gameplay/border" + worldIndex + "_top.png");

		launcherSprite = ((GameScreen)dormerix.core.Game.screen).level.getSprite(1);
		if( launcherSprite != null)
		{
			launcherSprite.frame = 0;
			// A negative trigger delay is the condition tick waits for before firing a queued
			// shot.
			launcherSprite.delay = -1;
		}
		triggerSprite = ((GameScreen)dormerix.core.Game.screen).level.getSprite(2);
		if( triggerSprite != null)
		{
			triggerSprite.frame = 0;
			triggerSprite.delay = -1;
		}
		nextBallSprite = ((GameScreen)dormerix.core.Game.screen).level.getSprite(3);
		if( nextBallSprite != null)
		{
			nextBallSprite.visible = false;
		}
		
		pendingLaunch = false;
	}
	

    public static void advanceTime( int dt )
    {
       // Survival logic and the warning line get the whole dt in one step; only tick is split into
       // smaller steps.
       elapsed = dt;
       
       if( mode >= 0 )
    	   SurvivalMode.advance( dt );
       
       warningLine.advance( dt );
       
       // Simulate in steps of at most 30 ms
       if( dt <= 30 )
       {
    	   tick( dt );
       }
       else
       {
	       int i;	       	       
	       // For dt 75 this runs tick(30) twice (i is 30 and then 60), and the remainder 15 then
	       // gives tick(15), for 75 ms in all; for dt 60 the remainder is 0, so no extra tick
	       // runs.
	       for( i = 30; i <= dt; i += 30 )	    	   
	    	   tick( 30 );       
	    	   
	       i = dt % 30;
	       
	       if( i > 0 )
	       {
	    	   tick( i );
	       }
       }
    }
    
    private static void tick( int dt )
    {    	
    	// A paused tick skips everything, including the elapsed time and time left in Stats.
    	if( paused )
    		return;    	
    	           
        board.update( dt );
        
        if( shooter != null )
        	shooter.update( dt );        
        
        Particles.advance( dt );
        HitEffects.advance( dt );
        
        // The lane is only updated when no match check is pending, that is, when dropCountdown is
        // -1.
        if( board.dropCountdown == -1 )
        {        	
        	// This is the index of the first row whose cells sum to zero, or rows if every row has
        	// a ball.
        	int position = board.firstEmptyColumn();
        	// Positions below 5 hide the line (-1), 5 and 6 give lane 0, 7 gives 1, 8 gives 2 and
        	// 9 or more gives 3.
        	if( position < 5 )
        	{
        		warningLine.setLane( -1 );
        	}
        	else if( position < 7 )
        	{
        		warningLine.setLane( 0 );        		
        	}
        	else if( position < 8 )
        	{
        		warningLine.setLane( 1 );
        	}
        	else if( position < 9 )
        	{
        		warningLine.setLane( 2 );
        	}
        	else
        	{
        		warningLine.setLane( 3 );
        	}
        }
        
        Stats.timeElapsed += dt;
        Stats.timeLeft -= dt;
        
        if( pendingLaunch )
        {
        	// If triggerSprite is null, the launch stays pending forever.
        	if( triggerSprite != null && triggerSprite.delay < 0)
            {
        		shooter.shoot( launchX, launchY );
        		
                if( launcherSprite != null )
                	launcherSprite.delay = 0;
                
                pendingLaunch = false;            	
            }
        }
        
        if( levelEnding == false )
        {        	
        	if( mode < 0 ) // Campaign 
        	{
        		int score = board.getScore();
        		
        		// A negative score means a loss, a positive score starts a won ending, and zero
        		// means play goes on.
        		if( score >= 0 )
            	{
            		if( score > 0 && levelEnding == false  )
        			{
        				levelEnding = true;
            			endTimer = 2000;
            			endType = 1;
            			
            			HitEffects.spawn(8, 240.0F, 400.0F, 1400L);
        			}            		
            	}
        		else
        		{
        			endGame(true);
        		}
        	}
        	else // Survival
        	{        		
    			if( levelScript != null )
    			{    				
    				levelScript.advance( dt );
    				if( levelScript.isFinished() || board.getScore() < 0)
    				{
    					endGame( true );
    				}
    			}
        	}
        }
        else
        {
        	// endTimer is set to 0 once it runs out, so the screen change happens only once per
        	// ending.
        	if( endTimer > 0 )
        	{
        		endTimer -= dt;
        		
        		if( endTimer <= 0)
        		{        			
        			endTimer = 0;
        			
        			if( endType < 0 )            		
        			{
        				// A lost campaign offers a repeat of the mission, while a lost survival
        				// run shows its score; a won level goes to the level result screen.
        				if( mode < 0)
        				{
                			SceneManager.setScreen( new RepeatMissionScreen() );
        				}
        				else
        				{
        					SceneManager.setScreen( new ScoreResultScreen() );
        				}            			
        			}
        			else
        			{
        				SceneManager.setScreen( new LevelResultScreen() );
        			}
        		}
        	}
        }
    }
    
    public static void renderAll()
    {
    	// Draw order sets layering: the background, then the borders, board, particles and hit
    	// effects, each drawn over the one before.
    	GameplayRenderer.drawGameplay();
    	GameplayRenderer.drawBorders();
    	
    	board.draw();
    	
    	Particles.draw();
    	
    	HitEffects.drawAll();
    }
    
    private static void endGame(boolean won)
    {
    	// Only the first call takes effect; it always records a loss (endType -1) and leaves 2000
    	// ms for the effect before the screen changes.
    	if( levelEnding == false )
    	{
    		levelEnding = true;
    		endTimer = 2000;
    		endType = -1;
    		
    		HitEffects.spawn(9, 240.0F, 400.0F, 1400L);
    	}
    }

    
    /**
     * Returns degrees from straight up (0, -1), negative when x is negative; for example (1, 0)
     * gives 90, (0, -5) gives 0 and (-1, -1) gives -45.
     */
    public static float angleOf( float x, float y )
    {   
    	if( x != 0 || y != 0 )
        {        	
            float length = x * x + y * y;
        	
            if( length > 1e-6f )
            {
            	length = (float)Math.sqrt( length );                

            	x /= length;            
            	y /= length;
            	
                // This is the dot product of the unit vector with (0, -1), which leaves just -y.
                float cosTheta = 0 * x + -1 * y;                                
                float theta = (float)MathUtil.acos( cosTheta ) * 57.29579F;
				
                if (x < 0)
                    theta = -theta;
                
                return theta;
            }           
        }        	
        
    	// A zero vector, or one whose squared length is 1e-6 or less, has no direction and returns
    	// this value instead.
    	return -3000;
    }

	public static Shooter getShooter()
	 {
		 return shooter;
	 }

}
