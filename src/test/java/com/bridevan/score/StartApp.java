/*
 * Starts the app against the test server as the seed user and writes the rendered main screen to
 * target/screens/main.png. Native graphics mode makes drawing real, and the qualifiers fix the
 * screen at 360x640dp, xhdpi. The test waits until the feed list has rows and the label is
 * visible, then draws the decor view into a bitmap.
 */
package com.bridevan.score;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.res.StringRes;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the stand-in server, then the app from its manifest (the
 * Application, then the launcher Activity) logged in as the seed user; the screen goes to a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {
    @Test
    public void start() throws Exception {
        logInAsMia();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 400 ms of looper time lets delayed start-up steps run before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> {
            RecyclerView feed = activity.findViewById(StringRes.REFRESHABLE_RECYCLER);
            return feed != null && feed.getChildCount() > 0 && activity.binding.label.getVisibility() == View.VISIBLE;
        });
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xhdpi, 2 px per dp, a full 360x640dp
        // screen is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Main screen written to " + out.getAbsolutePath());
    }
}
