/*
 * Checks the title bar's text, colour, image and click setters, the unread badge's cap and hiding,
 * and that resumeTopBar animates the bar's height from zero back to its layout value.
 */
package com.veltevio.h5.widget.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltevio.h5.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GPGameTitleBarTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsItsTextsImagesAndListeners() {
        GPGameTitleBar bar = new GPGameTitleBar(activity);
        List<String> clicks = new ArrayList<>();
        assertEquals(View.GONE, bar.getLeftImg().getVisibility());
        bar.setTitle("商城");
        bar.setLeftText("返回", v -> clicks.add("left"));
        bar.setRightText("关闭", v -> clicks.add("right"));
        bar.setRightImageRes(R.drawable.ryjq_icon_black_back, v -> clicks.add("img"));
        // An empty title leaves the earlier one in place, as the assert below shows.
        bar.setTitle("");
        bar.setTitleColor(Color.RED);
        assertEquals("商城", bar.getMidTitle().getText().toString());
        assertEquals(Color.RED, bar.getMidTitle().getCurrentTextColor());
        assertEquals(View.VISIBLE, bar.getRightImgOne().getVisibility());
        // Clicks happen in this order, and each reaches only its own listener.
        bar.findViewById(R.id.left_text).performClick();
        bar.getRightText().performClick();
        bar.getRightImgOne().performClick();
        assertEquals(List.of("left", "right", "img"), clicks);
    }

    @Test
    public void redTipShowsTheCountUpTo99AndHidesAtZero() {
        GPGameTitleBar bar = new GPGameTitleBar(activity);
        TextView tip = bar.findViewById(R.id.gp_game_title_bar_unread_count);
        // Counts above 99 show as 99+, as 150 does. 7 shows as it is, and 0 hides the badge.
        bar.setRightRedTip(150);
        assertEquals("99+", tip.getText().toString());
        bar.setRightRedTip(7);
        assertEquals("7", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        bar.setRightRedTip(0);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void resumeTopBarGrowsTheBarBackToItsHeight() throws Exception {
        // The bar comes from the web view layout, so its full height is the one set there.
        activity.setContentView(R.layout.gp_game_simple_webview);
        GPGameTitleBar bar = activity.findViewById(R.id.gp_game_simple_webview_action_bar);
        // Starting from zero forces the animation to grow the bar.
        bar.getLayoutParams().height = 0;
        bar.resumeTopBar();
        // Real sleeps plus looper time let the animation step, and 200 rounds cap the wait.
        for (int i = 0; i < 200 && bar.getLayoutParams().height != 96; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(96, bar.getLayoutParams().height); // 48dp at density 2
    }
}
