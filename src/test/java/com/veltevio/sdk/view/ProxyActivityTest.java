/*
 * Drives ProxyActivity through Robolectric. The game activity starts the proxy with a mission, the
 * mission runs once on the proxy, and the proxy hands its activity result to the observer. The
 * proxy then finishes.
 */
package com.veltevio.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
    @Test
    public void runsTheMissionAndHandsItsResultToTheObserver() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Activity> ran = new ArrayList<>();
        List<Integer> results = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_PICK);
        // The observer packs both codes into one integer, requestCode * 100 + resultCode. For
        // example, request 7 with RESULT_OK (-1) gives 699.
        ProxyActivity.startActivityForMission(game, a -> {
            ran.add(a);
            a.startActivityForResult(pick, 7);
        }, (requestCode, resultCode, data) -> results.add(requestCode * 100 + resultCode));

        // The proxy is built from the intent the game actually started, so this test uses whatever
        // startActivityForMission put into that intent.
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        assertSame(controller.get(), ran.get(0));
        // Recreating the proxy must not run the mission a second time, which the size check below
        // confirms.
        ProxyActivity proxy = controller.recreate().get();
        assertEquals(1, ran.size());
        // Back is ignored while the mission is still waiting for its result.
        proxy.onBackPressed();
        assertFalse(proxy.isFinishing());

        // Returning a result for the PICK intent that the mission started should reach the
        // observer and finish the proxy.
        shadowOf(proxy).receiveResult(shadowOf(proxy).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(List.of(7 * 100 + Activity.RESULT_OK), results);
        assertTrue(proxy.isFinishing());
    }
}
