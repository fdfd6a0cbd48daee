/*
 * Runs the screens of a side-scrolling runner on a MIDP Canvas, keeping all shared state on the
 * main object mGR. Each Handle* method takes a touch event (type 0 for a press, 2 for a release)
 * and its position, and updates that state. Each Draw* method paints one screen from it.
 * DrawGamePlay advances play by calling gameLogic once per call before drawing, then calls
 * drawOpp, so the game runs at the paint rate. Press handlers highlight a button through
 * mGR.mMenuSel, and release handlers act on it and clear it; the pause and game-over handlers act
 * only when the release lands on the button the press highlighted. The hit tests in the handlers
 * and in gameLogic use the box-with-margin test CircRectsOverlap.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class game extends Canvas
{
	/**
	 * Everything the screens read or change goes through this reference: screen id, player,
	 * opponents, textures, scores, and the TX and TY factors that turn positions into pixels.
	 */
	main mGR;
	/**
	 * Frame counter raised on each gameLogic call; run, slide and bike-death frames are picked
	 * from it by modulo.
	 */
	int count;
	/**
	 * Frames since the birds were last respawned; it is reset at 180, and also when the score
	 * first passes the high score.
	 */
	int BCount;
	/**
	 * cnt1 counts calls and oppCnt is the animation frame index stepped from it: on every second
	 * drawOpp call, plus every fourth count during GameGoing2Over.
	 */
	int oppCnt=0,cnt1=0;
	/**
	 * Set to 1 on the frame the score first passes the stored high score.
	 */
	float newScr=10f;
	long time;
	/**
	 * Frame counter for the four-frame bike riding animation; it only advances while a riding
	 * sprite is drawn.
	 */
	int myCounter=0;
	/**
	 * Source for randfloat, which sets each bird's starting height.
	 */
	Random rand = new Random();
	
	/**
	 * Frames the collected power has been active; at 200 the power ends and the counter returns to
	 * 0.
	 */
	int powerTimer;
	
	/**
	 * Which of the two bikes (0 or 1) the moving icon offers; it flips on each pickup and each
	 * time the icon wraps past the left edge.
	 */
	int Bike_No=0;
	/**
	 * Bike taken at the last pickup, copied from Bike_No before it flips; it selects the Bike1 or
	 * Bike2 sprites drawn on the player.
	 */
	int Draw_Bike_No;
	
	 
	/**
	 * Only keeps the main reference; textures and positions are read from it on each later call.
	 */
	game(main mainApp) throws IOException
	{
		mGR = mainApp;
	
	}
	
	/**
	 * Draws nothing; the Draw* methods paint with the Graphics passed to them.
	 */
	protected void paint(Graphics g)
	{	
		
	}
	/**
	 * During play, a press chooses the pause highlight, a jump or a slide by where it lands; a
	 * release pauses when it is over the pause button and ends a ground slide.
	 */
	boolean HandleGame(int type , int iPosX , int iPosY)
	       {
			switch (type)
			{
				case 0:
					
					mGR.mMenuSel=0;
						// The pause hit box is centred where DrawGamePlay draws _pause, with half
						// the mTex_Pause size plus a 2 pixel margin.
						if(CircRectsOverlap(mGR.TX*0.94449997f-10,mGR.TY*0.935f,(mGR.mTex_Pause.getWidth()/2),(mGR.mTex_Pause.getHeight()/2),iPosX,iPosY,2))
						{
							mGR.mMenuSel=1;
						}
						  else if (iPosX <(mGR.getWidth()/2))
						  	{
							   // A press on the ground sets vy to Jump and check to true, so the
							   // double-jump test below fails on that same press. gameLogic clears
							   // check on the next frame while vy still equals Jump, so a later
							   // press in the air sets vy to twice Jump and sets check again. For
							   // a nonzero Jump, vy then differs from Jump, so a third jump waits
							   // for the next jump from the ground.
							   if(mGR.mPlayer.Onair==0)
								{
								mGR.mPlayer.Onair=1;
								mGR.mPlayer.vy =mGR.Jump;
								 mGR.check=true;
								}
								 if((mGR.mPlayer.Onair==1)&& (mGR.check==false))
								{
									mGR.check=true;
									mGR.mPlayer.vy=2*mGR.Jump;
								}
						    } 
							else 
							{
									// A right-half press gives Onair 2 from the ground or 3 in the
									// air. Both states draw the mTex_Slip frames and use that
									// sprite's height for landing and collision.
									if(mGR.mPlayer.Onair==0)
							    	{
							    		mGR.mPlayer.Onair=2;	
							    	}
									else
							    	{
							    		mGR.mPlayer.Onair=3;
							    	}
							
							}
				break;
				
				case 2:
				// Pauses even if the press did not highlight the pause button.
				if(CircRectsOverlap(mGR.TX*0.94449997f-10,mGR.TY*0.935f,(mGR.mTex_Pause.getWidth()/2),(mGR.mTex_Pause.getHeight()/2),iPosX,iPosY,2))
				{
					mGR.GameScreen=main.GamePause;
					mGR.soundstop(0);
				}
				// A ground slide (Onair 2) lasts only while the touch is held, and any release
				// returns it to running. An air slide (3) is ended by gameLogic on landing.
				if(mGR.mPlayer.Onair==2)
				{
					mGR.mPlayer.Onair=0;
				}
				break;
			}
			
			return true;
	    }
	/**
	 * Three buttons share the row at TY*0.55, at x TX*0.35-12, TX*0.51 and TX*0.675+8, the same
	 * centres DrawGameoverVPause uses. Each hit box is half the mTex_sel size plus 2. Where boxes
	 * overlap, the later test wins the highlight.
	 */
	boolean HandlePause(int type , int iPosX , int iPosY)   
	{
		 if(type==0)
		{
			mGR.mMenuSel=0;
			if(CircRectsOverlap((mGR.TX*0.35f-12),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=1;
			}
			if(CircRectsOverlap((mGR.TX*0.51f),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=2;
			}
			if(CircRectsOverlap((mGR.TX*0.675f+8),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=3;
			}
		}
		 if(type==2)
		{
			// A release acts only if it lands on the button the press highlighted: 1 resumes play,
			// 2 opens the menu, 3 toggles sound. mMenuSel ends at 0 in every case.
			switch(mGR.mMenuSel)
			{
				case 1:
					if(CircRectsOverlap((mGR.TX*0.35f-12),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
					{
						mGR.GameScreen=main.GamePlay;
					}
				break;
				case 2:
					if(CircRectsOverlap((mGR.TX*0.51f),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
					{
						mGR.GameScreen=main.GameMenu;
						mGR.mMenuSel=1;	
					}
				break;
					case 3:
					if(CircRectsOverlap((mGR.TX*0.675f+8),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
					{
						mGR.soundOn=!(mGR.soundOn);
					}
				break;
			}
			mGR.mMenuSel=0;
			}
		return true;
	}
	/**
	 * Same press and release pattern as HandlePause, with two buttons at TX*0.425-15 and
	 * TX*0.58+15. Replay sets GameLoading, which DrawGameoverVPause turns into mGR.reset() on its
	 * next call; menu returns to GameMenu.
	 */
	boolean HandleGameover(int type , int iPosX , int iPosY)
	{
		if(type==0)
		{
			mGR.mMenuSel=0;
			if(CircRectsOverlap((mGR.TX*0.425f-15),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=1;
			}
			if(CircRectsOverlap((mGR.TX*0.58f+15),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=2;
			}
		}
		if(type==2)
		{
			switch(mGR.mMenuSel)
			{
				case 1:
				if(CircRectsOverlap((mGR.TX*0.425f-15),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
				{
					mGR.GameScreen=main.GameLoading;
				}
				break;
				case 2:
				if(CircRectsOverlap((mGR.TX*0.58f+15),mGR.TY*0.55f,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),iPosX,iPosY,2))
				{
					mGR.GameScreen=main.GameMenu;
					mGR.mMenuSel=1;	
				}
						
				break;
			}
			mGR.mMenuSel=0;
		}
		
		return true;
	}
	
	/**
	 * The back button hit box is centred at TX*0.944-10, TY*0.935 and sized from _back[0]. A
	 * release over it returns to the menu whatever the press highlighted, and every release clears
	 * mMenuSel.
	 */
	boolean HandleHighScore(int type , int iPosX , int iPosY)
	{
		if(type==0)
		{
			if(CircRectsOverlap((mGR.TX*0.944f-10),mGR.TY*0.935f,(mGR._back[0].getWidth()/2),(mGR._back[0].getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=1;
			}
		}
		if(type==2)
		{
			if(CircRectsOverlap((mGR.TX*0.944f-10),mGR.TY*0.935f,(mGR._back[0].getWidth()/2),(mGR._back[0].getHeight()/2),iPosX,iPosY,2))
			{
				mGR.GameScreen=main.GameMenu;
				mGR.mMenuSel=1;	
			}
			mGR.mMenuSel=0;
		}	
		
		return true;
	}
	/**
	 * Any press highlights, and any release returns to GameMenu, wherever it lands.
	 */
	boolean HandleHelp(int type,int x,int y)
	{
		if(type==0)
		{
			mGR.mMenuSel=1;
		}
		if(type==2)
		{
			mGR.GameScreen=main.GameMenu;
		}
		return true;
	}
	/**
	 * A press over the back button highlights it, and a release over it returns to the menu; every
	 * release clears mMenuSel.
	 */
	boolean HandleAboutus(int type , int iPosX , int iPosY)
	{
		if(type==0)
		{
			if(CircRectsOverlap((mGR.TX*0.944f-10),mGR.TY*0.935f,(mGR._back[0].getWidth()/2),(mGR._back[0].getHeight()/2),iPosX,iPosY,2))
			{
				mGR.mMenuSel=1;
			}
		}
		if(type==2)
		{
			if(CircRectsOverlap((mGR.TX*0.944f-10),mGR.TY*0.935f,(mGR._back[1].getWidth()/2),(mGR._back[1].getHeight()/2),iPosX,iPosY,2))
			{
				mGR.GameScreen=main.GameMenu;
			}
			mGR.mMenuSel=0;	
		}
		
		return true;
	}
	/**
	 * One simulation step, in this order: score, gravity and landing, pickups, the death fall,
	 * birds, then opponents. Player, bird and opponent positions become pixels when multiplied by
	 * TX and TY.
	 */
	void gameLogic()  
	{
		// A second jump in HandleGame needs check to be false, and it is cleared only here, on a
		// frame where vy compares exactly equal to Jump.
		if(mGR.mPlayer.vy == mGR.Jump && mGR.check)
			{
				mGR.check=false;	
			}
		count++;
		// Each step lowers BGSPEED by 0.00001, so 1000 frames lower it by 0.01. The value is added
		// to opponent x here and to the background offsets in DrawGamePlay.
		mGR.BGSPEED-=0.00001f;
		// This if governs only the score line; everything below runs on every call, including
		// while dying.
		if(mGR.GameScreen!=main.GameGoing2Over)
			mGR.mScore+=1;
			// NewScore works as a one-shot flag: the first frame past the high score sets newScr,
			// bumps NewScore so this does not repeat, and restarts the bird timer.
			if(mGR.NewScore==0&&mGR.mScore>mGR.mHScore)
			{
				newScr=1.0f;
				mGR.NewScore++;
				BCount=0;
			
			}
			// Position moves by vy, then vy grows by 0.01 per frame as gravity, so the bounce
			// speed of -0.07 used on a hit returns to about 0 after 7 frames.
			mGR.mPlayer.y+=mGR.mPlayer.vy;		
			mGR.mPlayer.vy+=0.01;
			if(mGR.GameScreen==main.GamePlay)
			{
				// The ground line is 1 minus the base height over TY and half the current sprite's
				// height over TY. Running states measure with the run sprite and slides with the
				// slip sprite; landing clamps y to the line and zeroes vy.
				if((mGR.mPlayer.Onair==0)||(mGR.mPlayer.Onair==1))
				{
				if(mGR.mPlayer.y> 1.0f-((mGR.mTex_Base_H)/(mGR.TY))-(mGR.mTex_Run[0].getHeight()/mGR.TY/2))
				{
						mGR.mPlayer.vy=0.0f;
						mGR.mPlayer.y= 1.0f-((mGR.mTex_Base_H)/(mGR.TY))-(mGR.mTex_Run[0].getHeight()/mGR.TY/2);
						// Landing turns a jump (1) into running (0); Onair 0 just stays clamped.
						if((mGR.mPlayer.Onair==1))
						{
						mGR.mPlayer.Onair=0;
						}
				}
			}
			else
			{
				if(mGR.mPlayer.y> 1.0f-((mGR.mTex_Base_H)/(mGR.TY))-(mGR.mTex_Slip[0].getHeight()/mGR.TY/2))
				{
						mGR.mPlayer.vy=0.0f;
						mGR.mPlayer.y= 1.0f-((mGR.mTex_Base_H)/(mGR.TY))-(mGR.mTex_Slip[0].getHeight()/mGR.TY/2);
						// Onair 1 never reaches this branch, so here only an air slide (3) lands
						// to 0; a ground slide (2) stays until the release in HandleGame.
						if((mGR.mPlayer.Onair==1)||(mGR.mPlayer.Onair==3))
						{
						mGR.mPlayer.Onair=0;
						}
				}
			}
			
			 // The icon centre is in pixels at (20+powerX, 90) and the player is scaled to pixels,
			 // with 1/8 pixel as the margin. A pickup turns the power on and moves the icon to
			 // 850, from where DrawGamePlay steps it left by 5 each frame.
			 if( CircRectsOverlap(20+mGR.powerX, 90, (mGR.mTex_PowerCircle.getWidth()/2), (mGR.mTex_PowerCircle.getHeight())/2, (mGR.mPlayer.x*mGR.TX), (mGR.mPlayer.y*mGR.TY), (1f/8f))) 
			    {
					mGR.powerCollect=true;
					mGR.powerX=850f;
			    } 
			  // The bike box uses a third of the icon width as its half-width. A pickup copies the
			  // offered bike into Draw_Bike_No, flips Bike_No so the next icon offers the other
			  // one, and moves the icon to 1250.
			  if( CircRectsOverlap( 20+mGR.bikeX, 110, (mGR.bike_icon.getWidth()/3), (mGR.bike_icon.getHeight())/2, (mGR.mPlayer.x*mGR.TX), (mGR.mPlayer.y*mGR.TY), (1f/8f))) 
			
			    {
					mGR.bikeCollect=true;
					Draw_Bike_No=Bike_No;
					if(Bike_No==0)
					{
						Bike_No=1;
					}
					else
					{
						Bike_No=0;
					}	
					mGR.bikeX=1250f;
			    } 
			}
			else
			{
			// Outside GamePlay, for example while dying in GameGoing2Over, nothing stops the fall.
			// Passing y 1.2 ends the run on GameOver and stores a beaten high score.
			if(mGR.mPlayer.y> 1.2f)
			{
				mGR.soundstop(0);
				mGR.GameScreen=main.GameOver;
				// Only a beaten high score is kept, and it is passed to WinnerScore as a decimal
				// string.
				if(mGR.mHScore<mGR.mScore)
				{
				 mGR.mHScore=mGR.mScore;
				mGR.WinnerScore(mGR.mScore+"");
				}
			}
			}
			// Birds: respawn every 180 frames with speeds taken from the clock digits
			if(BCount>=180)
			{
				// Each bird takes two clock digits, but time is divided only once per bird, so one
				// bird's vertical digit becomes the next bird's horizontal digit. With time ending
				// in 567, bird 0 gets vx 8 and vy 7, and bird 1 gets vx 7 and vy 6. Speeds run
				// from 1/150 to 10/150 per frame, moving left and up from x 1.2 and y 0.05 plus a
				// fraction in [0,1); time is re-read when its digits run out.
				long time  =	 System.currentTimeMillis();
				for(int i=0;i<mGR.moBird3.length;i++){
					float vx = (1+(time%10)); time/=10;
					float vy = (1+(time%10));
					if(time<=0) time = System.currentTimeMillis();
				mGR.moBird3[i].set(1.2f	,0.05f+ randfloat(),
							-vx/150f,-vy/150f, (int)vx);
				}
				BCount=0;
			}
			BCount++;
			for(int i=0;i<mGR.moBird3.length;i++){
					// img rises every frame and is taken modulo the bird texture count when drawn.
					mGR.moBird3[i].img++;
					mGR.moBird3[i].x += mGR.moBird3[i].vx;
					mGR.moBird3[i].y += mGR.moBird3[i].vy;
			}
			// Opponents
			long time  =	 System.currentTimeMillis();
			// The player's collision radius comes from the height of the sprite now shown, over
			// TY: half of it for OppId 0 and 1, and a quarter for each part of OppId 2.
			float hieght=0;
				 if((mGR.mPlayer.Onair==0)||(mGR.mPlayer.Onair==1))
				{
					hieght=mGR.mTex_Run[0].getHeight()/mGR.TY;
				}
				else
				{
					hieght=mGR.mTex_Slip[0].getHeight()/mGR.TY;
				}
			for(int i=0;i<mGR.mOpponent.length;i++)
			{
			
				mGR.mOpponent[i].x+=mGR.BGSPEED;
				
				
				// An opponent past -1.3 is moved to 1.0 after its predecessor, so the ring stays
				// spaced about 1.0 apart. Index 0 follows the last opponent, which has not moved
				// yet this frame, so that gap is off by one BGSPEED step.
				if(mGR.mOpponent[i].x<-1.3f)
				{ 
					if(i>0)
					{
						mGR.mOpponent[i].x = mGR.mOpponent[i-1].x+ 1.0f;
					}
					else
					{ 
						mGR.mOpponent[i].x = mGR.mOpponent[mGR.mOpponent.length-1].x+1.0f;
					}
					// One digit d gives vx = d+1, from 1 to 10, then imgNo = vx%10 and OppId =
					// vx%3. Example: digit 4 gives vx 5, imgNo 5 and OppId 2, a stacked pair;
					// digit 9 gives vx 10, imgNo 0 and OppId 1.
					float vx = (1+(time%10));
					time/=10;
					if(time<=0) 
						time = System.currentTimeMillis();
						mGR.mOpponent[i].imgNo=(int)(vx%10);
						mGR.mOpponent[i].OppId=(int)(vx%3);
				} 
				// While the power is active, no opponent can hit the player.
				if(!mGR.powerCollect)
				{
				// The +35f is added to both y values, so it cancels in the overlap test.
				if((mGR.mOpponent[i].OppId == 0)&& CircRectsOverlap((mGR.mOpponent[i].x), (mGR.mOpponent[i].y+35f), (mGR.mTex_Opp[0].getWidth()/mGR.TX)/3, (mGR.mTex_Opp[0].getHeight()/mGR.TY)/2, (mGR.mPlayer.x), (mGR.mPlayer.y+35f),hieght/2.0f )) 
			    {
					// A hit bounces the player up with vy -0.07 once and switches to
					// GameGoing2Over; the guard stops later hits during the fall from bouncing
					// again.
					if(mGR.GameScreen!=main.GameGoing2Over)
						mGR.mPlayer.vy =-0.07f; 
					mGR.GameScreen=main.GameGoing2Over;
					
			    } 
				 // OppId 1 sits higher, at y minus OPPD1 and a third of the run sprite width over
				 // TX, the same offset drawOpp draws it with.
				 if(mGR.mOpponent[i].OppId == 1 && CircRectsOverlap((mGR.mOpponent[i].x), (mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX+35f), (mGR.mTex_Opp[0].getWidth()/mGR.TX)/2, (mGR.mTex_Opp[0].getHeight()/mGR.TY)/2, (mGR.mPlayer.x), (mGR.mPlayer.y+35f),hieght/2.0f )) 
			    {
					if(mGR.GameScreen==main.GamePlay)
					{
						mGR.mPlayer.vy =-0.07f; 
					}
					mGR.GameScreen=main.GameGoing2Over;	
			    }
				 // OppId 2 is tested as two parts, at y and at y + OPPDIFF + 0.01, each with a
				 // quarter of the sprite height as radius; a hit on either part ends the run.
				 if(mGR.mOpponent[i].OppId == 2)
			    {
						if(CircRectsOverlap((mGR.mOpponent[i].x), (mGR.mOpponent[i].y+35f), (mGR.mTex_Opp[0].getWidth()/mGR.TX)/2, (mGR.mTex_Opp[0].getHeight()/mGR.TY)/2, (mGR.mPlayer.x), (mGR.mPlayer.y+35f), hieght/4f ) ) 
					    {
						
							if(mGR.GameScreen==main.GamePlay)
							{
							  mGR.mPlayer.vy =-0.07f; 
							}
							 mGR.GameScreen=main.GameGoing2Over;
					    }
						 if(CircRectsOverlap((mGR.mOpponent[i].x), (0.01f+mGR.mOpponent[i].y+mGR.OPPDIFF+35f), (mGR.mTex_Opp[0].getWidth()/mGR.TX)/2, (mGR.mTex_Opp[0].getHeight()/mGR.TY)/2, (mGR.mPlayer.x), (mGR.mPlayer.y+35f), hieght/4f))
						 {
							if(mGR.GameScreen==main.GamePlay)
							{
							  mGR.mPlayer.vy =-0.07f; 
							}
							 mGR.GameScreen=main.GameGoing2Over;
					    }
					
			    } 
				}
				
				
			}
	
		
			
		
			
	}
	/**
	 * Each call clears the sky, runs one gameLogic step, then draws, back to front: the scrolling
	 * layers, pickups, birds, the player, opponents, the pause button and the score.
	 */
	void DrawGamePlay(Graphics g)  
	{
		
		// A false mode gives a black sky with star layers; a true mode fills it with sky blue
		// (135,206,235) and skips the stars.
		if(mGR.mode==false)
		{
		g.setColor(0,0,0);
		g.fillRect(0,0,mGR.getWidth(),mGR.getHeight());
		}
		else
		{
		g.setColor(135, 206, 235);
		g.fillRect(0,0,mGR.getWidth(),mGR.getHeight());
		}
		
		
		gameLogic();
		
		// Soundplay(0) is called on every frame during GamePlay, but not while dying.
		if (mGR.GameScreen == main.GamePlay)
			mGR.Soundplay(0);
		
		
		if(mGR.mode==false){
		g.drawImage(mGR.Star,(int)(mGR.TX* mGR.Bg1),0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(mGR.Star,(int)(mGR.TX * mGR.Bg2),0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(mGR.Star,(int)(mGR.TX* mGR.Bg1)-90,110,Graphics.TOP|Graphics.LEFT);
		g.drawImage(mGR.Star,(int)(mGR.TX * mGR.Bg2)-90,110,Graphics.TOP|Graphics.LEFT);
		}
		g.drawImage(mGR.mTex_BG[0],(int)(mGR.TX * mGR.Bg1),0,Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(mGR.mTex_BG[0],(int)(mGR.TX * mGR.Bg2),0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(mGR.road,(int)(mGR.TX * mGR.Bg1),10,Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(mGR.road,(int)(mGR.TX * mGR.Bg2),10,Graphics.TOP|Graphics.LEFT);
		
		
		// The two copies scroll at a third of BGSPEED and leapfrog: when one passes -1 it is
		// placed 1.0 after the other, so they keep tiling.
		mGR.Bg1+=mGR.BGSPEED/3.0f;
		mGR.Bg2+=mGR.BGSPEED/3.0f;
		if (mGR.Bg1 < -1.0f)
			mGR.Bg1 = mGR.Bg2 + 1.0f;
		if (mGR.Bg2 < -1.0f)
			mGR.Bg2 = mGR.Bg1 + 1.0f;
		
		 // The power icon moves left 5 pixels per frame and wraps from -75 or less to 315. After a
		 // pickup it restarts from 850, which takes 185 frames to reach -75.
		 if(mGR.powerX <= -75) 
		 {
			 mGR.powerX=315;
		 }
		  mGR.powerX =  mGR.powerX-5;
		// While the power is active, powerTimer counts to 200 frames, then the power ends. Anchor
		// 0 is treated as TOP|LEFT by MIDP, so the icon's corner sits at powerX while gameLogic
		// tests around 20+powerX.
		if(mGR.powerCollect==true)
		{ 
			
			powerTimer++;
			if(powerTimer>=200)
			{
				mGR.powerCollect=false;
				mGR.powerX=850f;
				powerTimer=0;
			}
			g.drawImage( mGR.mTex_PowerCircle, (int)(mGR.mPlayer.x*mGR.TX)-32, (int)(mGR.mPlayer.y*mGR.TY),  0) ;
		}
		else
		{
			
			g.drawImage(  mGR.mTex_PowerCircle, (int)( mGR.powerX), 90,  0) ;
		}
		
		 // Wrapping the bike icon also flips the offered bike, as a pickup does.
		 if( mGR.bikeX <= -75)
		{
		   mGR.bikeX=1250;
			if(Bike_No==0)
			{
				Bike_No=1;
			}
			else
			{
				Bike_No=0;
			}
		}	
		  mGR.bikeX =  mGR.bikeX-5;	
		//  bike_icon
		  g.drawImage(mGR.bike_icon, (int)(mGR.bikeX), 110,  0) ;
		 // collect_bike
		  g.drawImage(mGR.collect_bike[Bike_No], (int)(mGR.bikeX)+5, 115,  0) ;
		// Birds
		for(int i=0;i<mGR.moBird3.length;i++)
		{
		// A bird is only drawn while its x lies between -1.1 and 1.1.
		if(mGR.moBird3[i].x>-1.1f && mGR.moBird3[i].x < 1.1f)
		g.drawImage(mGR.mTex_Bird3[mGR.moBird3[i].img%mGR.mTex_Bird3.length],(int)(mGR.moBird3[i].x*mGR.TX), (int)(mGR.moBird3[i].y*mGR.TY), Graphics.HCENTER | Graphics.VCENTER);
		}
		// Player
		if(mGR.GameScreen==main.GameGoing2Over) 
		{ 	
			// cnt1 and oppCnt are shared with drawOpp, which also advances them. During
			// GameGoing2Over, cnt1 rises twice per frame.
			cnt1++;
			if(cnt1%4==0)
			{
			oppCnt++;
			}
			
			// Without a bike the death frames step on oppCnt; with one they step on count, use the
			// bike taken last, and are drawn at the player's y without the +35 offset used
			// elsewhere.
			if(mGR.bikeCollect==false)
			{
			g.drawImage(mGR.mTex_Die[oppCnt%mGR.mTex_Die.length], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				
				if(Draw_Bike_No==0)
				{
					g.drawImage(mGR.mTex_Die_with_Bike1[count%mGR.mTex_Die_with_Bike1.length], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY), Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					g.drawImage(mGR.mTex_Die_with_Bike2[count%mGR.mTex_Die_with_Bike2.length], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY),Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		} 
		
		else
		{
			// Run frames are shown for Onair 0 or 1 and slip frames for slides, each cycling on
			// count.
			if(mGR.bikeCollect==false)
			{
				if((mGR.mPlayer.Onair==0)||(mGR.mPlayer.Onair==1))
				{
					g.drawImage(mGR.mTex_Run[count%mGR.mTex_Run.length], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					g.drawImage(mGR.mTex_Slip[count%mGR.mTex_Slip.length], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);	
				}
			}
			else
			{
				// On a bike, a slide shows one still image 33 pixels down, and riding cycles four
				// frames on myCounter, so Bike1 and Bike2 need at least four entries.
				if((mGR.mPlayer.Onair!=0)&&(mGR.mPlayer.Onair!=1))
				{
					if(Draw_Bike_No==0)
					{
						g.drawImage(mGR.Bike1_slip, (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+8+25,Graphics.HCENTER | Graphics.VCENTER);
					}
					else
					{
						g.drawImage(mGR.Bike2_slip, (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+8+25,Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				else
				{
					myCounter++;
					if(Draw_Bike_No==0)
					{
						g.drawImage(mGR.Bike1[myCounter%4], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
					}
					else
					{
						g.drawImage(mGR.Bike2[myCounter%4], (int)(mGR.mPlayer.x*mGR.TX), (int)(mGR.mPlayer.y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}
		}
		// drawOpp also advances cnt1 and oppCnt, so opponent animation follows this call.
		drawOpp(g);
		g.drawImage(mGR._pause[0],(int)(mGR.TX*0.94449997f)-10,(int)(mGR.TY*0.935f),Graphics.HCENTER | Graphics.VCENTER);
		// mMenuSel is 1 here only after a press on the pause button in HandleGame.
		if(mGR.mMenuSel==1)
		{
			g.drawImage(mGR._pause[1],(int)(mGR.TX*0.94449997f)-10,(int)(mGR.TY*0.935f),Graphics.HCENTER | Graphics.VCENTER);
		}
		mGR.Draw_number(g,mGR.mScore,(int)(0.00f*mGR.TX),(int)(0.00f*mGR.TY));
	}
	
	/**
	 * Six buttons sit at fixed pixel centres. mMenuSel values 1 to 6 overlay the pressed image and
	 * the selection frame on play, about, help, high score, mode and exit in turn; any other value
	 * highlights none.
	 */
	public void DrawMenu(Graphics g) 
	{
		g.drawImage(mGR.menubg,0,0,Graphics.TOP|Graphics.LEFT);
		
		g.drawImage(mGR.play_btn[0],165,50,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.aboutUs_btn[0],130,120,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.help_btn[0],200,120,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.high_btn[0],130,190,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.mode_btn[0],200,190,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.exit_btn[0],165,260,Graphics.HCENTER | Graphics.VCENTER);
		switch (mGR.mMenuSel) 
			{
				case 1:
				g.drawImage(mGR.play_btn[1],165,50,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,165,50,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 2:
				g.drawImage(mGR.aboutUs_btn[1],130,120,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,130,120,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 3:
				g.drawImage(mGR.help_btn[1],200,120,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,200,120,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 4:
				g.drawImage(mGR.high_btn[1],130,190,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,130,190,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 5:
				g.drawImage(mGR.mode_btn[1],200,190,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,200,190,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 6:
				g.drawImage(mGR.exit_btn[1],165,260,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,165,260,Graphics.HCENTER | Graphics.VCENTER);
			    break;
			}
	}
       /**
        * Serves both pause and game over: GamePause shows play, menu and sound buttons, and any
        * other screen shows replay and menu. Button centres match the hit boxes in HandlePause and
        * HandleGameover; case 3 applies only to the pause layout.
        */
       public void DrawGameoverVPause(Graphics g) 
	{
		g.drawImage(mGR.menubg,0,0,Graphics.TOP|Graphics.LEFT);
		if(mGR.GameScreen==main.GamePause)
		{
			g.drawImage(mGR.mTex_gamepaused,(int)(mGR.TX/2f),(int)(mGR.TY/2f),Graphics.HCENTER |Graphics.VCENTER);
			g.drawImage(mGR._play[0],(int)(mGR.TX*0.35)-12,(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(mGR._menu[0],(int)(mGR.TX*0.51f),(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER);
			// The sound icon shows the current soundOn value; each release on it in HandlePause
			// flips that value.
			if(mGR.soundOn==false)
			{
				g.drawImage(mGR._soundoff[0],(int)((mGR.TX*0.675f)+8),(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER);
				
			}
			else
			{ 
				g.drawImage(mGR._soundon[0],(int)(mGR.TX*0.675)+8,(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER);
				
			}
			
		}
		else
		{

			g.drawImage(mGR.mTex_gameover,(int)(mGR.TX/2f),(int)(mGR.TY/2f),Graphics.HCENTER |Graphics.VCENTER);
			g.drawImage(mGR._replay[0],(int)(mGR.TX*0.425f)-15,(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(mGR._menu[0],(int)(mGR.TX*0.58f)+15,(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER);
		// GameLoading is set by the replay release, and the game state is reset here during the
		// next draw.
		if(mGR.GameScreen==main.GameLoading)
		{
			mGR.reset() ;
		}
		}
		switch(mGR.mMenuSel)
			  {
				case 1:
				 if(mGR.GameScreen==main.GamePause)
				 {
					 g.drawImage(mGR._play[1],(int)(mGR.TX*0.35)-12,(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER);
					 g.drawImage(mGR.mTex_sel,(int)(mGR.TX*0.35)-12,(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER);
					
				 }
				 else
				 {
					g.drawImage(mGR._replay[1],(int)(mGR.TX*0.425f)-15,(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(mGR.mTex_sel,(int)(mGR.TX*0.425f)-15,(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER); 
					
				 }
				break;
				case 2:
				 if(mGR.GameScreen==main.GamePause)
				 {
					g.drawImage(mGR._menu[1],(int)(mGR.TX*0.51f),(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(mGR.mTex_sel,(int)(mGR.TX*0.51f),(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER); 
				 }
				 else
				 {
					g.drawImage(mGR._menu[1],(int)(mGR.TX*0.58f)+15,(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(mGR.mTex_sel,(int)(mGR.TX*0.58f)+15,(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER); 
					
				 }
				break;
				case 3:
					if(mGR.GameScreen==main.GamePause)
					{
						if(mGR.soundOn==false)
						{
							g.drawImage(mGR._soundoff[1],(int)((mGR.TX*0.675f)+8),(int)(mGR.TY*0.55f),Graphics.HCENTER | Graphics.VCENTER);
						}
						else
						{
							g.drawImage(mGR._soundon[1],(int)(mGR.TX*0.675)+8,(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER); 
							
						}
						g.drawImage(mGR.mTex_sel,(int)(mGR.TX*0.675)+8,(int)(mGR.TY*0.55),Graphics.HCENTER | Graphics.VCENTER); 
					}
					
			  
			  }
	
		
		
		// Both layouts end with the high-score caption at (TX/2, 230) and the current score near
		// TY*0.80, shifted left by an offset that grows with its digit count.
		g.drawImage(mGR.highscoretext,(int)(mGR.TX /2),230,Graphics.HCENTER | Graphics.VCENTER);
		String strs = mGR.mScore+"";
		float dx = strs.length() * (mGR.ImgFont.getWidth() / mGR.TX/2);
		mGR.Draw_number(g,mGR.mScore,(int)(mGR.TX*0.45f)-(int)(dx/2),(int)(mGR.TY*0.80f)-15 );
	}

/**
 * Centres the about image and draws the back button, using the pressed image when mMenuSel is 1.
 */
public void DrawAbtus(Graphics g) {
		
		g.drawImage(mGR.mTex_Aboutus,((int)(mGR.TX)/2),((int)(mGR.TY)/2),Graphics.HCENTER | Graphics.VCENTER);
		
		
		g.drawImage(mGR._back[0],(int)(mGR.TX * 0.944f)-10,(int)(mGR.TY * 0.91499996f),
				Graphics.HCENTER | Graphics.VCENTER);
		switch(mGR.mMenuSel) 
			{
				case 1:
				g.drawImage(mGR._back[1],(int)(mGR.TX * 0.944f)-10,(int)(mGR.TY*0.91499996f),Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
	}
	
	public void DrawHelp(Graphics g) 
	{
		g.drawImage(mGR.mTex_helpscr,0,0,Graphics.TOP|Graphics.LEFT);
		
		
	}
	/**
	 * The number shown is the one readRecords returns, and the centring offset dx is sized from
	 * the digit count of mHScore.
	 */
	public void DrawHighScore(Graphics g) 
	{
		g.drawImage(mGR.menubg,0,0,Graphics.TOP|Graphics.LEFT );
		
		g.drawImage(mGR.mTex_Score,(int)(mGR.TX/2f),(int)(mGR.TY/2f),Graphics.HCENTER |Graphics.VCENTER);
		
		g.drawImage(mGR._back[0],(int)(mGR.TX *0.944f)-10,(int)(mGR.TY * 0.935f),Graphics.HCENTER | Graphics.VCENTER);
		switch (mGR.mMenuSel) 
			{
				case 1:
				g.drawImage(mGR._back[1],(int)(mGR.TX * 0.944f)-10,(int)(mGR.TY*0.935f),Graphics.HCENTER | Graphics.VCENTER);
				
				break;
			}
		String strs = mGR.mHScore+"";
		float dx = strs.length() * (mGR.ImgFont.getWidth() / mGR.TX/2);
		mGR.Draw_number(g,mGR.readRecords(),(int)(mGR.TX*0.45f)-(int)(dx/2),(int)(mGR.TY*0.80f)-65 );

		}
	/**
	 * Night button at (170,110), day button at (170,180) and back at the bottom right; mMenuSel
	 * values 1, 2 and 3 highlight them, the values HandleGameMode sets on a press.
	 */
	void DrawMode(Graphics g)
	{
		g.drawImage(mGR.menubg,0,0,0);
		g.drawImage(mGR.night_btn[0],170,110,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR.day_btn[0],170,180,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(mGR._back[0],(int)(mGR.TX * 0.944f)-10,(int)(mGR.TY*0.91499996f),Graphics.HCENTER | Graphics.VCENTER);
				switch (mGR.mMenuSel) 
			{
				case 1:
				g.drawImage(mGR.night_btn[1],170,110,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,170,110,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 2:
				g.drawImage(mGR.day_btn[1],170,180,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_sel,170,180,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 3:
				g.drawImage(mGR._back[1],(int)(mGR.TX * 0.944f)-10,(int)(mGR.TY*0.91499996f),Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
		
	}
	/**
	 * A release over night sets mode false and over day sets mode true, which DrawGamePlay reads
	 * for the sky; a release over back returns to the menu. Releases act without a matching press,
	 * and each release clears mMenuSel.
	 */
	public void HandleGameMode( int type,int x,int y) {
		if(type==0)
		{
			
			if(CircRectsOverlap((mGR.TX*0.944f-10),mGR.TY*0.935f,(mGR._back[0].getWidth()/2),(mGR._back[0].getHeight()/2),x,y,2))
			{
				mGR.mMenuSel=3;
			}
			if(CircRectsOverlap((170),110,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),x,y,2))
			{
				mGR.mMenuSel=1;
			}
			if(CircRectsOverlap((170),180,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),x,y,2))
			{
				mGR.mMenuSel=2;
			}
		}
		if(type==2)
		{
			if(CircRectsOverlap((mGR.TX*0.944f-10),mGR.TY*0.935f,(mGR._back[0].getWidth()/2),(mGR._back[0].getHeight()/2),x,y,2))
			{
				mGR.GameScreen=main.GameMenu;
			}
			if(CircRectsOverlap((170),110,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),x,y,2))
			{
				mGR.mode=false;
			}
			if(CircRectsOverlap((170),180,(mGR.mTex_sel.getWidth()/2),(mGR.mTex_sel.getHeight()/2),x,y,2))
			{
				mGR.mode=true;
			}
			
			mGR.mMenuSel=0;
		}
		
	}

/**
 * Draws each opponent whose x lies between -1.1 and 1.1, choosing the sprite set by imgNo and the
 * placement by OppId. OppId 0 is drawn at its own y, 1 raised as in the collision test, and 2 as a
 * pair with the second sprite offset by OPPDIFF. oppCnt steps on every second call and indexes the
 * animated sets.
 */
public void drawOpp(Graphics g)
{
		cnt1++;
		if(cnt1%2==0)
		{
		oppCnt++;
		}
	for(int i=0;i<mGR.mOpponent.length;i++)
	{
		
		if((mGR.mOpponent[i].x>-1.1f && mGR.mOpponent[i].x<1.1f ))		
		{
			if(mGR.mOpponent[i].OppId == 0)
			{
			switch(mGR.mOpponent[i].imgNo)
			{
				case 0:g.drawImage(mGR.mTex_Opp[oppCnt %mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				// The mTex_Opp1 and mTex_Opp2 frames are picked modulo mTex_Opp.length, so those
				// arrays need at least as many entries as mTex_Opp.
				case 1:g.drawImage(mGR.mTex_Opp1[oppCnt %mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 2:g.drawImage(mGR.mTex_Opp2[oppCnt %mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 3:g.drawImage(mGR.mTex_Opp3, (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 4:g.drawImage(mGR.mTex_Opp4, (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				// Sets 5 to 9 are drawn 0.015 of TY higher than the other sets.
				case 5:g.drawImage(mGR.mTex_Opp5[oppCnt %mGR.mTex_Opp5.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 6:g.drawImage(mGR.mTex_Opp6[oppCnt %mGR.mTex_Opp6.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 7:g.drawImage(mGR.mTex_Opp7[oppCnt %mGR.mTex_Opp7.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 8:g.drawImage(mGR.mTex_Opp8[oppCnt %mGR.mTex_Opp8.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY-0.050f)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 9:g.drawImage(mGR.mTex_Opp9[oppCnt %mGR.mTex_Opp9.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
			}
			if(mGR.mOpponent[i].OppId == 1)
			{
			switch(mGR.mOpponent[i].imgNo)
			{
				case 0:
				g.drawImage(mGR.mTex_Opp[oppCnt % mGR.mTex_Opp.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 1:
				g.drawImage(mGR.mTex_Opp1[oppCnt % mGR.mTex_Opp.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 2:
				g.drawImage(mGR.mTex_Opp2[oppCnt % mGR.mTex_Opp.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 3:
				g.drawImage(mGR.mTex_Opp3, (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 4:
				g.drawImage(mGR.mTex_Opp4, (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 5:
				g.drawImage(mGR.mTex_Opp5[oppCnt % mGR.mTex_Opp5.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 6:
				g.drawImage(mGR.mTex_Opp6[oppCnt % mGR.mTex_Opp6.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 7:
				g.drawImage(mGR.mTex_Opp7[oppCnt % mGR.mTex_Opp7.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 8:
				g.drawImage(mGR.mTex_Opp8[oppCnt % mGR.mTex_Opp8.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				
				case 9:
				g.drawImage(mGR.mTex_Opp9[oppCnt % mGR.mTex_Opp9.length], (int)(mGR.mOpponent[i].x*mGR.TX), (int)((mGR.mOpponent[i].y-mGR.OPPD1-(mGR.mTex_Run[0].getWidth()/3)/mGR.TX)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
			}
			}
			if(mGR.mOpponent[i].OppId == 2)
			{
			 switch(mGR.mOpponent[i].imgNo)
			{
				case 0:g.drawImage(mGR.mTex_Opp[oppCnt % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp1[oppCnt % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 1:g.drawImage(mGR.mTex_Opp1[oppCnt % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp2[oppCnt % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 2:g.drawImage(mGR.mTex_Opp2[oppCnt % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp3, (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 3:g.drawImage(mGR.mTex_Opp3, (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp4, (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 4:g.drawImage(mGR.mTex_Opp4, (int)((mGR.mOpponent[i].x)*mGR.TX), (int)(mGR.mOpponent[i].y*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp5[oppCnt % mGR.mTex_Opp5.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF-0.030f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 5:g.drawImage(mGR.mTex_Opp5[oppCnt % mGR.mTex_Opp5.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp6[oppCnt % mGR.mTex_Opp6.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF-0.030f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 6:g.drawImage(mGR.mTex_Opp6[oppCnt % mGR.mTex_Opp6.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp7[oppCnt % mGR.mTex_Opp7.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF-0.030f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 7:g.drawImage(mGR.mTex_Opp7[oppCnt % mGR.mTex_Opp7.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				
				// The double modulo keeps the index below the lengths of both mTex_Opp8 and
				// mTex_Opp.
				g.drawImage(mGR.mTex_Opp8[oppCnt % mGR.mTex_Opp8.length % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF-0.030f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 8:g.drawImage(mGR.mTex_Opp8[oppCnt % mGR.mTex_Opp8.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp9[oppCnt % mGR.mTex_Opp9.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF-0.030f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				case 9:g.drawImage(mGR.mTex_Opp9[oppCnt % mGR.mTex_Opp9.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y-0.015f)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(mGR.mTex_Opp[oppCnt % mGR.mTex_Opp.length], (int)((mGR.mOpponent[i].x)*mGR.TX), (int)((mGR.mOpponent[i].y+mGR.OPPDIFF)*mGR.TY)+35,Graphics.HCENTER | Graphics.VCENTER);
				break;
				
			}
			}
		}
	}
}
	

	/**
	 * (RectX, RectY) is the top-left corner and RectDX, RectDY the size; each axis compares the
	 * distance to the rectangle centre with half the size plus radius, using integer halves.
	 * Example: rectangle 0,0,10,10 has centre (5,5), so the point (14,5) passes with radius 4 (9
	 * <= 9) and fails with radius 3.
	 */
	boolean intersectCircleRect(int centerX, int centerY, int radius, int RectX, int RectY, int RectDX, int RectDY) 
	{ 
		if((abs(centerX -(RectX+RectDX/2)) <= (RectDX/2+radius)) && (abs(centerY - (RectY+RectDY/2)) <= (RectDY/2+radius) )) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * For Integer.MIN_VALUE the negation overflows, and the result stays negative.
	 */
	int abs(int x)
	{
		return x>0?x:-x;
	}
	/**
	 * Reports overlap when the floored integer distance is below r1+r2. Example: centres (0,0) and
	 * (3,4) give 25, whose root is 5, so radii summing to 6 overlap and radii summing to 5 do not.
	 * A difference above 46340 on an axis overflows the int square.
	 */
	boolean cirInrSect(int x1,int y1,int r1,int x2,int y2,int r2)
	{
		int d=sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));
		if(d < (r1 + r2))
		{
			return true;
		}
		else
		{
		return false;
		}
		
	}
	/**
	 * Keeps the low 16 bits (0 to 65535), multiplies by 500 and shifts right 16, mapping them to 0
	 * to 499. The top value gives 65535*500 = 32767500, and 32767500>>16 = 499, which fits in an
	 * int.
	 */
	int get_rand(){ 
		Random r = new Random();
		int my_num = ((r.nextInt()&0xFFFF) * (500))>>16; 
		return my_num; 
	} 
	
	/**
	 * Returns a value in [0,1) from the shared rand.
	 */
	float randfloat(){ 
		return rand.nextFloat();
		
	} 
	/**
	 * Integer floor square root found by counting up: it returns i when i*i equals x, or i-1 at
	 * the first i whose square exceeds x. Example: 10 gives 3, and 25 gives 5. Inputs below 3,
	 * including 0 and negatives, return 1.
	 */
	int sqrt(int x){
	    if(x < 3) return 1;	    
	    for(int i = 2; i <= (x/2) + 1; ++i){
	        if(x == (i * i))
	            return i ;   
	          
	        if(x < (i * i))
	            return (i - 1);
	    }
	    return x;
	}
	
	
	/**
	 * Treats (CRX, CRY) as a box centre with half-extents CRDX and CRDY, grown by radius on both
	 * axes, so it is a box test rather than a circle test. Example: centre 100, half-width 20 and
	 * radius 2 accept centerX from 78 to 122, and 123 fails; both axes must pass.
	 */
	boolean CircRectsOverlap(float CRX, float CRY, float CRDX, float CRDY, float centerX, float centerY, float radius) 
	{ 
		if((Math.abs(centerX - (CRX)) <= (CRDX + radius) && Math.abs(centerY - (CRY)) <= (CRDY + radius) )) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Converts a pixel value to a fraction of this canvas's width, for example 120 on a 240-wide
	 * canvas gives 0.5. A zero width gives Infinity, or NaN for a zero value.
	 */
	float screen2worldX(float screenValue){ 
		return screenValue/getWidth();		
	}
	
	float screen2worldY(float screenValue){ 
		return screenValue/getHeight();		
	}
	
	
}
