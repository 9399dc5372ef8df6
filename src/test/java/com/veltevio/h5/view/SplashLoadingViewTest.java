/*
 * Checks that the splash view shows one of its tips and mirrors setProgress on its bar, and that
 * back pressed while the view has focus reaches the activity and finishes it.
 */
package com.veltevio.h5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltevio.h5.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashLoadingViewTest {
    @Test
    public void showsOneOfItsTipsAndTheProgressGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashLoadingView splash = new SplashLoadingView(activity);
        // tips is a private static array read by reflection, because the tip shown can be any of
        // its entries.
        Field tips = SplashLoadingView.class.getDeclaredField("tips");
        tips.setAccessible(true);
        String shown = ((TextView) splash.findViewById(R.id.view_splash_tips)).getText().toString();
        // Only membership is checked, since the tip shown is not fixed.
        assertTrue(Arrays.asList((String[]) tips.get(null)).contains(shown));

        splash.setProgress(40);
        assertEquals(40, splash.getProgress());
        assertEquals(40, ((ProgressBar) splash.findViewById(R.id.view_splash_progress)).getProgress());
    }

    @Test
    public void backGoesToTheActivityWhileTheSplashHasFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashLoadingView splash = new SplashLoadingView(activity);
        // Made focusable, attached and idled so that layout has run before focus is asked for;
        // without focus the key events would not reach it.
        splash.setFocusable(true);
        activity.setContentView(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.requestFocus());

        // Both down and up are sent, since the activity acts on back at the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
