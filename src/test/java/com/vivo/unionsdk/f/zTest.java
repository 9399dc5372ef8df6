/*
 * Checks that running z does three things. It registers the callback under the activity's package,
 * sends the four strings as one command for that package, and records the activity on j and marks
 * it.
 */
package com.vivo.unionsdk.f;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.sdkplugin.a.c;
import com.vivo.sdkplugin.a.d;
import com.vivo.unionsdk.cmd.CommandClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zTest {
    @Test
    public void runRegistersSendsTheCommandThenMarksTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        j login = new j(activity);
        d callback = new d() {
        };
        new z(login, callback, "a", "b", "c", "d", activity).run();

        String pkg = activity.getPackageName();
        assertSame(callback, c.驶().callbacks.get(pkg));
        CommandClient client = CommandClient.getInstance();
        // The last entries are read because the client is a shared singleton, and its lists may
        // already hold commands from other tests.
        assertEquals(pkg, client.packages.get(client.packages.size() - 1));
        assertArrayEquals(new String[]{"a", "b", "c", "d"}, client.commands.get(client.commands.size() - 1).params);
        assertSame(activity, login.锕);
        assertTrue(login.俅);
        assertSame(activity, login.marked);
    }
}
