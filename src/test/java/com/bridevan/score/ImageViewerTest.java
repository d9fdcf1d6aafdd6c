/*
 * Opens the image viewer with three picture URLs starting at index 1 and checks that the page
 * counter shows one-based "position/total", follows page changes and that a tap on a page finishes
 * the activity.
 */
package com.bridevan.score;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridevan.score.settings.ImageViewerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.res.StringRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageViewerTest extends ServerTestBase {
    @Test
    public void counterFollowsThePagesAndATapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putStringArrayListExtra("pictures", new ArrayList<>(Arrays.asList("https://img.example/a.png", "https://img.example/b.png", "https://img.example/c.png")))
                .putExtra("position", 1);
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(StringRes.pageCounter);
        // Index 1 counts as the second page, so the counter reads 2/3.
        assertEquals("2/3", counter.getText().toString());

        ViewPager pager = activity.findViewById(StringRes.imageViewPager);
        pager.setCurrentItem(2);
        // Setting the pager to index 2 updates the counter to 3/3 at once, before any looper idle.
        assertEquals("3/3", counter.getText().toString());

        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
