/*
 * Tests the platform API that GPApiFactory hands out, on top of SdkTestBase. It covers init
 * delayed by manifest meta-data or by which activity is in front, login retries and re-login that
 * use the activity in front, and defaults filled into player info. It also covers calls blocked
 * outside the main process, repeated logout, the re-entry guard and the cert query fallback. The
 * manifest is edited per test through Robolectric's package info, and codes are collected in
 * arrival order while dialogs are answered so the channel's sign-in can finish.
 */
package com.veltevio.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.channelsdk.stub.ChannelSdk;
import com.lanmera.gpadapter.SdkTestBase;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPQueryCertInfo;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPApiWrapperTest extends SdkTestBase {

    private IGPApi api;
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void getApi() {
        AtomicReference<IGPApi> got = new AtomicReference<>();
        // The API is read right after the factory call, so its callback runs during that call.
        GPApiFactory.getGPApiForMarshmellow(activity, got::set);
        api = got.get();
    }

    /**
     * The live meta-data bundle in Robolectric's package info; changes made here are what the
     * package manager returns to the wrapper.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    @Test
    public void delayedInitRunsAtTheFirstLoginWithTheGivenIdAndKey() {
        // With IS_DELAY_INIT set, init reports 0 at once, but the channel is only initialised by
        // the first login.
        metaData().putBoolean("IS_DELAY_INIT", true);
        api.initSdk(activity, "1001", APP_KEY, r -> codes.add(r.mInitErrCode));
        assertEquals(List.of(0), codes);
        assertFalse(ChannelSdk.getInstance().hasInit());

        api.login(activity, r -> codes.add(r.mErrCode));
        assertTrue(ChannelSdk.getInstance().hasInit());
        // The sign-in dialog is answered only after half a second of looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        answerDialog(true);
        assertEquals(List.of(0, 0), codes);
        assertTrue(api.isLogin());
    }

    @Test
    public void initIsDelayedOnlyWhenAnotherActivityThanTheMainOneIsInFront() {
        // Naming a main activity other than the one in front delays init. Naming the front
        // activity's class initialises the channel at once, and both calls report 0.
        metaData().putString("MAIN_ACTIVITY_NAME", "com.example.game.MainActivity");
        api.initSdk(activity, "1001", APP_KEY, r -> codes.add(r.mInitErrCode));
        assertFalse(ChannelSdk.getInstance().hasInit());

        metaData().putString("MAIN_ACTIVITY_NAME", Activity.class.getName());
        api.initSdk(activity, "1001", APP_KEY, r -> codes.add(r.mInitErrCode));
        assertTrue(ChannelSdk.getInstance().hasInit());
        assertEquals(List.of(0, 0), codes);
    }

    @Test
    public void loginRetriesAChannelAnswerOfOneAndReportsOnlyTheLast() {
        // Init runs from the application context, and then the only activity is destroyed, so
        // login starts with no activity in front.
        api.initSdk(app, "1001", APP_KEY, r -> { });
        controller.pause().stop().destroy();
        // No code is reported while there is still no activity in front.
        api.login(app, r -> codes.add(r.mErrCode));
        assertTrue(codes.isEmpty());

        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // With a new activity in front, two seconds of looper time let the retry run on it, and
        // only its result, 0, is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        answerDialog(true);
        assertEquals(List.of(0), codes);
        assertSame(front, ChannelSdk.getInstance().getActivity());
    }

    @Test
    public void reLoginFromANonActivityContextUsesTheActivityInFront() {
        api.initSdk(activity, "1001", APP_KEY, r -> { });
        api.login(activity, r -> codes.add(r.mErrCode));
        answerDialog(true);
        String first = api.getLoginUin();

        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // Re-login from the application context reaches the channel with the activity in front and
        // ends with a new uin.
        api.reLogin(app, r -> codes.add(r.mErrCode));
        answerDialog(true);
        assertSame(front, ChannelSdk.getInstance().getActivity());
        assertEquals(List.of(0, 0), codes);
        assertNotEquals(first, api.getLoginUin());
    }

    @Test
    public void uploadPlayerInfoFillsEmptyFieldsAndCreateMarksTheType() {
        GPSDKPlayerInfo info = new GPSDKPlayerInfo();
        // Empty fields get defaults: ids and levels become 1, the nickname becomes unknown, the
        // server name becomes 1服, and a null party name becomes empty. The result code is 1.
        info.mPartyName = null;
        api.uploadPlayerInfo(info, r -> codes.add(r.mResultCode));
        assertEquals("1", info.mPlayerId);
        assertEquals("unknown", info.mPlayerNickName);
        assertEquals("1", info.mServerId);
        assertEquals("1服", info.mServerName);
        assertEquals("1", info.mGameLevel);
        assertEquals("1", info.mGameVipLevel);
        assertEquals("", info.mPartyName);
        assertEquals(List.of(1), codes);

        GPSDKPlayerInfo created = new GPSDKPlayerInfo();
        created.mPlayerId = "42";
        // createPlayerInfo sets type 102 and keeps the values given, such as the player id.
        api.createPlayerInfo(created, r -> codes.add(r.mResultCode));
        assertEquals(102, created.mType);
        assertEquals("42", created.mPlayerId);
        assertEquals(2, codes.size());
    }

    @Test
    public void callsReachTheChannelOnlyInTheMainProcess() {
        // In the main process, version, channel name, configure and the activity result all reach
        // the channel.
        assertEquals("1.0.0", api.getVersion());
        assertEquals("demo", api.getChannelName());
        api.configure(3);
        api.onActivityResult(activity, 42, Activity.RESULT_OK, null);
        assertEquals(3, ChannelSdk.getInstance().configuredType);
        assertEquals(42, ChannelSdk.getInstance().lastRequestCode);

        // Listing this pid under a ":remote" name makes it a secondary process. Version then
        // becomes "0" and the name becomes empty, while configure, init and login change nothing
        // and call back nothing.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(other));
        assertEquals("0", api.getVersion());
        assertEquals("", api.getChannelName());
        api.configure(5);
        api.initSdk(activity, "1001", APP_KEY, r -> codes.add(r.mInitErrCode));
        api.login(activity, r -> codes.add(r.mErrCode));
        assertEquals(3, ChannelSdk.getInstance().configuredType);
        assertTrue(codes.isEmpty());
        assertFalse(ChannelSdk.getInstance().hasInit());
    }

    @Test
    public void everySeparateLogoutReachesTheChannel() {
        api.initSdk(activity, "1001", APP_KEY, r -> { });
        // Two rounds, so that a second logout after a new login also reaches the channel.
        for (int i = 0; i < 2; i++) {
            api.login(activity, r -> { });
            answerDialog(true);
            api.logout();
            assertFalse(ChannelSdk.getInstance().isLogin());
        }
    }

    @Test
    public void beginCallRefusesOnlyACallThatReEntersItself() {
        List<Boolean> answers = new ArrayList<>();
        // Nested inside the same method, the second beginCall(1) is refused. A later call from a
        // fresh entry is allowed again without any end call.
        enter(answers, 2);
        assertEquals(List.of(true, false), answers);
        enter(answers, 1);
        assertEquals(List.of(true, false, true), answers);
    }

    private void enter(List<Boolean> answers, int depth) {
        answers.add(ApiAvoidRecursive.getInstance().beginCall(1));
        if (depth > 1) {
            enter(answers, depth - 1);
        }
    }

    @Test
    public void certQueryFallbackReportsNotCertifiedOrAFailure() throws Exception {
        // After init alone, the cert query falls back to code 0 with not certified. With the
        // server stopped, it reports 1.
        api.initSdk(activity, "1001", APP_KEY, r -> { });
        List<GPQueryCertInfo> infos = new ArrayList<>();
        api.queryCertInfo((result, info) -> {
            codes.add(result.mErrCode);
            infos.add(info);
        });
        await(() -> codes.size() == 1);
        assertEquals(0, (int) codes.get(0));
        assertFalse(infos.get(0).mHasCertified);

        server.stop();
        api.queryCertInfo((result, info) -> codes.add(result.mErrCode));
        await(() -> codes.size() == 2);
        assertEquals(1, (int) codes.get(1));
    }
}
