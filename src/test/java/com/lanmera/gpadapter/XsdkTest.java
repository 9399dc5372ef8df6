/*
 * Drives the game-facing SdkInterface end to end: each call passes through the adapter to the
 * platform server and the channel, and the codes that come back through callbacks are collected in
 * order. Tests that need a session call login(). It inits first and waits, then answers yes to the
 * channel's sign-in dialog, so login's code is first in codes and later calls read theirs from
 * index 1. Requests are checked by their cmd: 1001 init, 1002 login, 1003 order, 1004 heartbeat
 * and 1005 role report.
 */
package com.lanmera.gpadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import com.channelsdk.stub.ChannelSdk;
import com.lanmera.xsdk.ExitMessage;
import com.lanmera.xsdk.InitMessage;
import com.lanmera.xsdk.LoginMessage;
import com.lanmera.xsdk.OpenCertWindowMessage;
import com.lanmera.xsdk.PayMessage;
import com.lanmera.xsdk.PayParam;
import com.lanmera.xsdk.QueryCertInfo;
import com.lanmera.xsdk.QueryCertInfoMessage;
import com.lanmera.xsdk.RoleInfo;
import com.veltevio.sdk.config.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XsdkTest extends SdkTestBase {

    /**
     * Codes in the order the callbacks delivered them. init() keeps its own list, so only login()
     * adds to this one before the call under test.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void getSdkInterfaceHandsOverTheAdapter() {
        assertTrue(sdk instanceof GPSdkAdapter);
        assertFalse(sdk.isLogin());
    }

    @Test
    public void initSdkSendsTheConfigAndInitsThePlatformApi() throws Exception {
        sdk.initSdk(activity, m -> codes.add(m.mMessageCode));
        await(() -> !codes.isEmpty());
        assertEquals(List.of(InitMessage.INIT_SUCCESS), codes);
        // The pid 7 comes from the xsdk_pid manifest meta-data, as the next test shows by removing
        // it and putting it back.
        assertEquals(7, sent(1001).get(0).getJSONObject("channel_info").getInt("pid"));
        // Init fills in the CP app id that setup had reset to empty.
        assertEquals("1001", Config.CP_APP_ID);
        assertTrue(ChannelSdk.getInstance().hasInit());
    }

    @Test
    public void initSdkFailsWithoutConfigOrReply() throws Exception {
        // Without xsdk_pid, init fails on config before sending anything. Idling the looper is
        // enough because no request thread is involved.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("xsdk_pid");
        sdk.initSdk(activity, m -> codes.add(m.mMessageCode));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(InitMessage.INIT_CONFIG_FAILED), codes);
        assertTrue(server.requests().isEmpty());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("xsdk_pid", 7);
        // With the config back but the server down, init now fails on the network and the channel
        // stays uninitialised.
        server.stop();
        sdk.initSdk(activity, m -> codes.add(m.mMessageCode));
        await(() -> codes.size() == 2);
        assertEquals(InitMessage.INIT_NET_FAILED, (int) codes.get(1));
        assertFalse(ChannelSdk.getInstance().hasInit());
    }

    @Test
    public void loginGivesTheSession() throws Exception {
        login();
        assertEquals(List.of(LoginMessage.LOGIN_SUCCESS), codes);
        assertTrue(sdk.isLogin());
        // The uin starts with the pid 7 from the manifest.
        assertEquals("7_100001", sdk.getLoginUin());
        assertEquals("player1", sdk.getAccountName());
        // The uid sent in the login request is the one the channel reports for its signed-in user.
        assertEquals(sent(1002).get(0).getJSONObject("function").getJSONObject("login_req").getString("uid"),
                ChannelSdk.getInstance().getLoginUin());
        assertFalse(sdk.getLoginToken().isEmpty());
    }

    @Test
    public void cancelledSignInFailsTheLogin() throws Exception {
        init();
        sdk.login(activity, m -> codes.add(m.mMessageCode));
        // Declining the sign-in dialog gives LOGIN_FAILED, and no login request reaches the
        // server.
        answerDialog(false);
        await(() -> !codes.isEmpty());
        assertEquals(List.of(LoginMessage.LOGIN_FAILED), codes);
        assertFalse(sdk.isLogin());
        assertTrue(sent(1002).isEmpty());
    }

    @Test
    public void heartbeatRunsFromLoginUntilLogout() throws Exception {
        // Each beat is scheduled on another thread than the one that posts the callback.
        BooleanSupplier scheduled = () -> {
            // The heartbeat HandlerThread is a private field read by reflection. The supplier
            // holds once that thread's looper has a task scheduled.
            HandlerThread beat = ReflectionHelpers.getField(sdk, "heartBeatThread");
            return beat != null && beat.getLooper() != null
                    && !shadowOf(beat.getLooper()).getNextScheduledTaskTime().isZero();
        };
        login();
        await(scheduled);
        // Seven seconds of main-looper time bring no beat, and one more second, eight in all,
        // sends the first. So a beat is due eight seconds after it is scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The sleep gives a request thread time to reach the server, so that an early beat would
        // show up.
        Thread.sleep(200);
        assertTrue(sent(1004).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> sent(1004).size() == 1);
        // Waits for the next beat to be scheduled before moving the clock, or the eight seconds
        // could pass before that beat exists.
        await(scheduled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        await(() -> sent(1004).size() == 2);

        sdk.logout();
        // Sixteen seconds after logout, two intervals, bring no new beat, so logout ends the loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Thread.sleep(300);
        assertEquals(2, sent(1004).size());
    }

    @Test
    public void payOrdersOnTheServerThenBuysThroughTheChannel() throws Exception {
        login();
        sdk.pay(order(), m -> codes.add(m.mMessageCode));
        // Two codes arrive: login's first, then the pay result.
        await(() -> codes.size() == 2);
        // The channel's unpaid code reaches the game as it is.
        assertEquals(ChannelSdk.PAY_UNPAID, (int) codes.get(1));
        JSONObject order = sent(1003).get(0).getJSONObject("function").getJSONObject("third_pay_req");
        // The expected amount is price 6 times count 2, which is 12, times 100, giving 1200.
        assertEquals(1200, order.getInt("order_amount"));
        assertEquals("12", order.getString("role_level"));
    }

    @Test
    public void payRefusedByTheServerFails() throws Exception {
        // Only init runs here, with no login, so the order is refused and pay reports failure.
        init();
        sdk.pay(order(), m -> codes.add(m.mMessageCode));
        await(() -> !codes.isEmpty());
        assertEquals(List.of(PayMessage.PAY_FAILED), codes);
    }

    @Test
    public void checkIsValidRefusesAnOrderWithoutItsIds() {
        // Each pass blanks one required field, as empty or null, on a fresh order and expects the
        // order to be refused.
        for (String missing : new String[]{"productName", "productId", "orderId"}) {
            PayParam param = order();
            if (missing.equals("productName")) param.productName = "";
            if (missing.equals("productId")) param.productId = null;
            if (missing.equals("orderId")) param.orderId = "";
            assertFalse(missing, param.checkIsValid(app));
        }
        PayParam param = order();
        // roleLevel is optional: null is accepted, turned into the empty string, and shown that
        // way by toString.
        param.roleLevel = null;
        assertTrue(param.checkIsValid(app));
        assertEquals("", param.roleLevel);
        assertTrue(param.toString().contains("roleLevel=''"));
    }

    @Test
    public void setRoleInfoReportsAndUploads() throws Exception {
        login();
        RoleInfo role = new RoleInfo();
        role.type = RoleInfo.TYPE_ENTER_GAME;
        role.serverId = "s9";
        role.roleName = "hero";
        role.roleBalance = null; // a role without a balance
        sdk.setRoleInfo(role, m -> codes.add(m.mMessageCode));
        // Waits for both the callback and the report request, since they can arrive in either
        // order.
        await(() -> codes.size() == 2 && !sent(1005).isEmpty());
        assertEquals(0, (int) codes.get(1));
        JSONObject report = sent(1005).get(0);
        // TYPE_ENTER_GAME is sent as info type enterGame, with the role's server id under
        // game_info.
        assertEquals("enterGame", report.getJSONObject("function").getJSONObject("submit_role_info_req").getString("info_type"));
        assertEquals("s9", report.getJSONObject("game_info").getString("server_id"));
    }

    @Test
    public void queryCertInfoTakesThePlatformServersAnswer() throws Exception {
        login();
        List<QueryCertInfo> infos = new ArrayList<>();
        sdk.queryCertInfo((message, info) -> {
            codes.add(message.mMessageCode);
            infos.add(info);
        });
        await(() -> !infos.isEmpty());
        // Index 1 because login's code comes first.
        assertEquals(QueryCertInfoMessage.QUERY_CERT_SUCCESS, (int) codes.get(1));
        assertTrue(infos.get(0).mHasCertified);
        // The expected age is computed as whole years up to today, so the test does not depend on
        // the day it runs.
        assertEquals(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears(), infos.get(0).mAge);
    }

    @Test
    public void openCertWindowGivesTheChannelsCode() throws Exception {
        // Needs neither init nor login. Yes in the channel's dialog gives success by the time
        // answerDialog returns.
        sdk.openCertWindow(m -> codes.add(m.mMessageCode));
        answerDialog(true);
        assertEquals(List.of(OpenCertWindowMessage.OPEN_AND_CERT_SUCCESS), codes);
    }

    @Test
    public void exitClearsTheSessionUnlessCancelled() throws Exception {
        login();
        sdk.exit(m -> codes.add(m.mMessageCode));
        // Cancelling the exit keeps the session, and confirming it empties the uin.
        answerDialog(false);
        assertEquals(ExitMessage.CANCEL_EXIT, (int) codes.get(1));
        assertEquals("7_100001", sdk.getLoginUin());

        sdk.exit(m -> codes.add(m.mMessageCode));
        answerDialog(true);
        assertEquals(ExitMessage.EXIT_GAME, (int) codes.get(2));
        assertEquals("", sdk.getLoginUin());
    }

    @Test
    public void logoutLeavesTheChannelAndClearsTheSession() throws Exception {
        login();
        // Logout also signs out of the channel and resets the token to the empty string.
        sdk.logout();
        assertFalse(sdk.isLogin());
        assertFalse(ChannelSdk.getInstance().isLogin());
        assertEquals("", sdk.getLoginToken());
    }

    @Test
    public void channelSideLogoutClearsTheSessionAndTellsTheGame() throws Exception {
        login();
        List<String> told = new ArrayList<>();
        sdk.setLoginChangeListener(() -> told.add(sdk.getLoginUin()));
        // A logout started on the channel side clears the session before the listener runs, since
        // the listener already sees an empty uin.
        ChannelSdk.getInstance().logoutFromChannel();
        assertEquals(List.of(""), told);
        assertEquals("", sdk.getAccountName());
    }

    /**
     * Init's code goes into a list of its own, so codes starts with the login result.
     */
    private void init() throws Exception {
        List<Integer> done = new ArrayList<>();
        sdk.initSdk(activity, m -> done.add(m.mMessageCode));
        await(() -> !done.isEmpty());
    }

    private void login() throws Exception {
        init();
        sdk.login(activity, m -> codes.add(m.mMessageCode));
        // Yes to the sign-in dialog; the await then covers the login request to the server.
        answerDialog(true);
        await(() -> !codes.isEmpty());
    }

    /**
     * A valid order: 2 items at 6 each, role level 12, from the test activity.
     */
    private PayParam order() {
        PayParam param = new PayParam();
        param.activity = activity;
        param.productName = "gems";
        param.productId = "gem60";
        param.orderId = "o-1";
        param.singlePrice = 6f;
        param.count = 2;
        param.roleLevel = "12";
        return param;
    }
}
