/*
 * Plays the logo animation on a SurfaceView, using a background thread that draws frames in a
 * loop. The surface callbacks and the surfaceCreated flag decide when that thread starts;
 * AnimateImage reads the flag in onResume and stops the thread in onPause. A touch-down ends the
 * loop and asks the hosting AnimateImage to open the game screen, so this view must live inside
 * that activity. Each thread tick draws one frame centred on the view and then sleeps 50 ms.
 */
package com.jalmebex.bubbleball;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AnimateView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * True while the surface exists. It is package-visible because AnimateImage.onResume checks
	 * it.
	 */
	boolean surfaceCreated;
	Context mContext;
	private ImageThread thread;

	public AnimateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mContext=context;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		setFocusable(true);

		surfaceCreated = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// Guards against a second draw thread if the callback repeats while the surface is marked
		// as live.
		if(!surfaceCreated)
		{
			createThread(holder);
			surfaceCreated = true;
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Clearing the flag lets the next surfaceCreated callback start a fresh thread.
		surfaceCreated = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
        if (event.getAction() == MotionEvent.ACTION_DOWN) 
        {
    		// Stopping the loop before the switch keeps the thread from drawing after the activity
    		// finishes; the cast below needs AnimateImage as the host context.
    		thread.setRun(false);

    		((AnimateImage)mContext).startGameActivity();
        }

		return true;
	}
	
	public void createThread(SurfaceHolder surfaceHolder)
	{
		// A new thread is built each time, because a Java Thread cannot be started again once its
		// run has ended.
		thread = new ImageThread(surfaceHolder, mContext, new Handler());
		thread.m_bRun = true;
		thread.start();
	}

	public void terminateThread()
	{
		// The loop reads this volatile flag at the top of each tick, so it exits after at most one
		// more frame.
		thread.m_bRun = false;
		try
		{
			thread.join();
		}
		catch(InterruptedException e)
		{
			Log.e("FUNCTION", "terminateThread corrupts");
		}
	}

	class ImageThread extends Thread
	{
		private SurfaceHolder mSurfaceHolder;
		private final int LOGO_IMAGE_COUNT = 25;
		private final int INITIAL_LOGO_COUNT = 15;
		
		private Bitmap[] mImgLogo = new Bitmap[LOGO_IMAGE_COUNT];
		private Bitmap mImgGrade;
		
		private int mLogo_w;
		private int mLogo_h;
		private int mVisitCount = 0;
		private int mTempCount = 0;
		/**
		 * Volatile so that writes from the UI thread in setRun and terminateThread are seen by the
		 * draw loop.
		 */
		private volatile boolean m_bRun = true;


		public ImageThread(SurfaceHolder surfaceHolder, Context context, Handler handler) 
		{
			mSurfaceHolder = surfaceHolder;
			
	        Resources res = context.getResources();

			// logo frames are consecutive drawable ids starting at logo001
			int logo_id = R.drawable.logo001;
			for(int i=0;i<LOGO_IMAGE_COUNT; i++)
			{
				mImgLogo[i] = BitmapFactory.decodeResource(res, logo_id);
				logo_id++;
			}
			// The first frame's size is used to place every frame, so all logo drawables are
			// expected to share it.
			mLogo_w = mImgLogo[0].getWidth();
			mLogo_h = mImgLogo[0].getHeight();

			mImgGrade = BitmapFactory.decodeResource(res, R.drawable.kograde);
		}

		public void setRun(boolean bRun) 
		{
			m_bRun = bRun;
		}
		
		@Override
		public void run() 
		{
			while (m_bRun) 
			{
				Canvas c = null;
				try 
				{
					// Locking with a null rect covers the whole surface; the finally block posts
					// only a canvas that was obtained.
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) 
					{
						doDraw(c);
						// The first 15 ticks leave the frame index at 0, so frame 0 shows for 16
						// ticks. The next 25 ticks advance the index to 25, and doDraw clamps that
						// to the last frame, 24, which then stays on screen.
						if(mTempCount<INITIAL_LOGO_COUNT)
						{
							mTempCount++;
						}
						else
						{
							if(mTempCount<40)
							{
								mTempCount++;
								mVisitCount++;
							}
						}
						
						// The sleep runs while the canvas is locked, so it sets the pace at
						// roughly one frame per 50 ms plus the drawing time.
						sleep(50);
					}
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				} 
				finally 
				{
					if (c != null) 
					{
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

		private void doDraw(Canvas canvas) 
		{
			int w = getWidth();
			int h = getHeight();

			Rect src = new Rect(0,0,0,0);
			Rect dst = new Rect(0,0,0,0);

			src.left = 0;
			src.top = 0;
			src.right = mLogo_w;
			src.bottom = mLogo_h;        
			// For example, a 480 by 800 view with a 200 by 100 logo gives left 140, top 350, right
			// 340 and bottom 450.
			dst.left = (w - mLogo_w) / 2;
			dst.top = ((h - mLogo_h) / 2);
			dst.right = dst.left + mLogo_w;
			dst.bottom = dst.top + mLogo_h;

			// Holds the animation on its last frame after mVisitCount passes the end of the array.
			if(mVisitCount>=LOGO_IMAGE_COUNT)
				mVisitCount=LOGO_IMAGE_COUNT-1;
			
			canvas.drawBitmap(mImgLogo[mVisitCount], src, dst, null);
		}
	}
}
