/*
 * Robolectric tests of the splash activity, started from the package's launch intent. They cover
 * its frame sequence, the reset dialog that clears progress, and how a touch moves on to the maze
 * list. startDrawing hands the view a proxy SurfaceHolder. Each lockCanvas gets a fresh 400x400
 * bitmap canvas, and each unlockCanvasAndPost records that canvas's drawing description and counts
 * down the latch. The drawing thread fills mFrames, and the test thread reads it after the latch
 * opens and the activity is paused.
 */
package com.jalmebex.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The splash screen as the launcher starts it; run alone, this class is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimateImageTest {

    /**
     * Appended from the drawing thread inside synchronized blocks.
     */
    private final List<String> mFrames = new ArrayList<String>();
    /**
     * Opens after 45 posted frames. Later frames are still appended, and their countDown calls
     * have no effect.
     */
    private final CountDownLatch mLatch = new CountDownLatch(45);

    private ActivityController<AnimateImage> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent in = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Asserts that the manifest's launcher entry is the splash, so the tests start it the way
        // the launcher would.
        assertEquals(AnimateImage.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(AnimateImage.class, in).setup();
    }

    // Does the host's part: each frame is drawn on a fresh bitmap canvas and recorded when posted.
    private AnimateView startDrawing(AnimateImage activity) {
        AnimateView view = activity.findViewById(R.id.animateview);
        // Called by hand because there is no real surface; the tests expect the view to begin
        // drawing from this call.
        view.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas"))
                        return new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        synchronized (mFrames) {
                            // Robolectric's shadow canvas keeps the draw calls as text, so each
                            // entry names the drawables drawn on that frame and their positions.
                            mFrames.add(shadowOf((Canvas) args[0]).getDescription());
                        }
                        mLatch.countDown();
                    }
                    return null;
                }));
        return view;
    }

    /**
     * Finds the drawing thread by type among all live threads, since the test holds no reference
     * to it.
     */
    private static boolean drawThreadAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof AnimateView.ImageThread && t.isAlive())
                return true;
        return false;
    }

    @Test
    public void logoHoldsFirstFrameThenStepsToTheLastAndPauseStopsTheThread() throws Exception {
        ActivityController<AnimateImage> controller = launch();
        AnimateView view = startDrawing(controller.get());
        assertTrue(mLatch.await(30, TimeUnit.SECONDS));
        // The next assertion requires the drawing thread to have ended by the time pause returns.
        controller.pause();
        assertFalse(drawThreadAlive());

        // A 64-pixel logo centred in the view; for example, a 400x400 view gives (168,168).
        String at = " at (" + (view.getWidth() - 64) / 2 + "," + (view.getHeight() - 64) / 2 + ")";
        for (int i = 0; i < 45; i++) {
            // Frame i shows logo clamp(i-15, 0, 24)+1. Frames 0 to 15 show logo001, and i=20 gives
            // min(max(5,0),24)+1 = 6, so logo006. From frame 39 on it holds at logo025.
            String logo = String.format("drawable/logo%03d", Math.min(Math.max(i - 15, 0), 24) + 1);
            assertTrue(i + ": " + mFrames.get(i), mFrames.get(i).contains(logo + at));
        }
    }

    @Test
    public void resetClearsProgressOnOkAndNotOnCancel() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
        // Seeds saved progress so the test can tell whether the reset clears it.
        sp.edit().putInt("level", 5).commit();
        AnimateImage activity = launch().get();

        activity.findViewById(R.id.dbInitial).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.src_initialize), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.src_delete_database), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.src_cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Click handlers and any work they post run on the main looper, so it is drained before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves all 40 maze rows and the saved level 5 in place.
        assertEquals(40, activity.engine.getTableSize());
        assertEquals(5, sp.getInt("level", -1));

        activity.findViewById(R.id.dbInitial).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.src_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK empties the maze table and sets the saved level to 0.
        assertEquals(0, activity.engine.getTableSize());
        assertEquals(0, sp.getInt("level", -1));
    }

    @Test
    public void touchOpensMazeListAndFinishesSplash() {
        ActivityController<AnimateImage> controller = launch();
        AnimateView view = startDrawing(controller.get());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10,10) is sent, with no matching up event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SelectMazeActivity.class.getName(), started.getComponent().getClassName());
        // Besides starting the list, the splash must be finishing itself.
        assertTrue(controller.get().isFinishing());
        controller.pause();
    }
}
