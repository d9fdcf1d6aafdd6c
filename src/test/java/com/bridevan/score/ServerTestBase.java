/*
 * Base class for the Robolectric tests. It starts one StubServer per test class and points
 * AppConfig.serverUrl at it before any test builds the app, and it adds helpers that drive the
 * main looper while app threads work. waitFor and letBackgroundWorkEnd both loop idle, check,
 * sleep, because replies come back on worker threads and only take effect once posted to the main
 * looper. logInAsMia hands the token from the server's reply to UserManager.
 */
package com.bridevan.score;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import config.AppConfig;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and points the app at it, before the app is created. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * One server for all tests of a class; subclasses read this field directly to inspect stored
     * rows and logged calls.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        AppConfig.serverUrl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Lets the background work that a test started end, and hands its results to the main thread,
     * so that none of it posts to the main thread while the next test sets the app up.
     */
    @After
    public void letBackgroundWorkEnd() throws Exception {
        // Ends after three passes in a row with no worker running, or after 500 passes (about 5 s
        // of sleeps) whatever the state; a single quiet pass could fall between two tasks.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = backgroundWorkRuns() ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    /**
     * Recognises worker threads only by name: executor pools, coroutine dispatcher workers and the
     * thread named chatResponse. A worker that is blocked or waiting counts as not running.
     */
    private static boolean backgroundWorkRuns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("pool-") || name.startsWith("DefaultDispatcher-worker") || name.equals("chatResponse"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Logs the app in as the seed user Mia (password paul1234), through the server's login. */
    protected static void logInAsMia() {
        // The app is logged in only when this callback runs with the reply's token; callers build
        // activities afterwards or wait for the effect.
        app.net.SignedHttpClient.getInstance().postWithCallback("https://s.app.example/api/user/login", null,
                "{\"email\":\"mia@score.test\",\"password\":\"376dde3a03b3c9fa6031c664ed83d544\"}",
                token -> com.bridevan.score.mine.UserManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).login(token));
    }

    /**
     * Taps the middle of the part of a view that the user sees, as a finger does: the touch goes
     * through its window, so it reaches whichever view there takes taps.
     */
    protected static void tap(View seen) {
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        // Fails the test if the view is hidden or wholly clipped, since then there is no visible
        // point to tap.
        org.junit.Assert.assertTrue(seen.isShown() && seen.getGlobalVisibleRect(shown));
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        // DOWN and UP go to the root view at the same point, 50 ms apart, so normal hit-testing
        // decides which view gets the tap; a view drawn over the target would receive it instead.
        seen.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seen.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of the list's rows that have this view type. */
    protected static int rowsOfType(androidx.recyclerview.widget.RecyclerView rows, int type) {
        int n = 0;
        // Counts over the adapter's items, not the attached children, so rows scrolled out of view
        // are included.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            n += rows.getAdapter().getItemViewType(i) == type ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 tries with 10 ms sleeps, about 10 s, before failing with timed out; each try
        // first idles the main looper so posted results can land.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (java.util.ConcurrentModificationException e) {
                // the server changed its data while the condition read it: look again
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
