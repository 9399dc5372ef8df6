/*
 * Gives each test a new server, the app, an activity set up in front, and the SdkInterface that
 * XSDK hands back. Setup runs in a fixed order: singletons and Config values are cleared first,
 * the server is pointed at before the SDK is obtained, and ApiRequest is reset last. The helpers
 * drive the main looper so that callbacks posted from request threads get delivered. They also
 * press dialog buttons and filter the server's recorded requests by cmd.
 */
package com.lanmera.gpadapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.channelsdk.stub.ChannelSdk;
import com.gameservice.stub.PlatformServer;
import com.lanmera.xsdk.SdkInterface;
import com.lanmera.xsdk.XSDK;
import com.veltevio.sdk.bridge.GPApiWrapper;
import com.veltevio.sdk.config.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the platform server stand-in with the proxy setting pointed at it, gives each test the
 * SDK as XSDK builds it from the game's activity already in front, and clears the singletons
 * between tests.
 */
public abstract class SdkTestBase {
    protected static final int APP_ID = 1001;
    protected static final String APP_KEY = "k3tAnbCqdbUdsq47";

    protected PlatformServer server;
    protected Application app;
    protected SdkInterface sdk;
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        // Nulls each static field whose type the owner class can hold, that is, its own instance.
        // Each test then builds new singletons instead of reusing the last test's state.
        for (Class<?> owner : new Class<?>[]{GPSdkAdapter.class, GPApiWrapper.class, ChannelSdk.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (field.getType().isAssignableFrom(owner) && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Set to empty so that a test can see init fill them in again.
        Config.CP_APP_ID = "";
        Config.CP_APP_KEY = "";
        server = new PlatformServer(APP_ID, APP_KEY);
        // Done before the SDK is obtained below, so the SDK's requests go to this server.
        server.pointClientsHere();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        AtomicReference<SdkInterface> got = new AtomicReference<>();
        // The interface is read right after this call, so the callback must run during it.
        // Otherwise sdk stays null and every test fails on it.
        XSDK.getSdkInterface(activity, got::set);
        sdk = got.get();
        ApiRequest.reset();
    }

    @After
    public void stopSdk() throws Exception {
        // Some tests destroy the activity themselves, and this check keeps it from being destroyed
        // twice.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Logs out even when the test never logged in, then stops the server so the next test can
        // start its own.
        sdk.logout();
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the request threads talk to the server.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 500 rounds with a 10 ms sleep each, about five seconds plus looper time,
        // before the final assert reports a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Answers the channel's dialog in front: yes presses its positive button.
     */
    protected static void answerDialog(boolean yes) {
        // Idling first makes sure a dialog posted to the main looper is already showing before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling again runs the callbacks posted by the click before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The requests with this cmd that the server has read.
     */
    protected List<JSONObject> sent(int cmd) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject request : server.requests()) {
            // Every request is expected to carry a function object, and the match is on its cmd;
            // for example, sent(1002) collects the login requests.
            if (request.optJSONObject("function").optInt("cmd") == cmd) {
                found.add(request);
            }
        }
        return found;
    }
}
