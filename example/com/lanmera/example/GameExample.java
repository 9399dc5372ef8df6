/*
 * Drives one game session through the SDK in a fixed order: init, login, role report, purchase,
 * certification query and exit. Each step waits for its own callback before the next one begins.
 * The helpers share the pending counter: start raises it, the step's callback clears it through
 * done, and waitForAnswer idles the main looper until it clears. Steps that open a dialog (login
 * and exit) are answered by press, between the call and the wait.
 */
package com.lanmera.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.gameservice.stub.PlatformServer;
import com.lanmera.xsdk.PayParam;
import com.lanmera.xsdk.RoleInfo;
import com.lanmera.xsdk.SdkInterface;
import com.lanmera.xsdk.XSDK;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game's use of the SDK, run under Robolectric: mvn -q test -Dtest=GameExample
 * The platform server is the stand-in on 127.0.0.1, reached through the JVM's HTTPS proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Holds 1 while a step's callback is outstanding and 0 once done has run; being atomic, a
     * write from a callback thread is seen by the wait loop.
     */
    private final AtomicInteger pending = new AtomicInteger();

    @Test
    public void play() throws Exception {
        PlatformServer server = new PlatformServer(1001, "k3yForXsdkDemo16");
        server.pointClientsHere();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // The whole session runs inside the callback that receives the SDK, so every step uses
        // that sdk instance.
        XSDK.getSdkInterface(game, sdk -> {
            System.out.println("getSdkInterface: " + sdk.getClass().getSimpleName());
            try {
                play(game, sdk);
            } catch (InterruptedException e) {
                // InterruptedException from the waits is rethrown unchecked, wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        });
        // Stopped only after getSdkInterface has returned.
        server.stop();
    }

    private void play(Activity game, SdkInterface sdk) throws InterruptedException {
        // Set before the call, because a callback that ran synchronously inside the call would
        // otherwise clear pending before start set it to 1; the wait would then run all its 1000
        // rounds.
        start();
        sdk.initSdk(game, m -> done("initSdk: code " + m.mMessageCode));
        waitForAnswer();

        start();
        // Uin and account are read when the callback runs, so they show what login stored.
        sdk.login(game, m -> done("login: code " + m.mMessageCode + ", uin " + sdk.getLoginUin()
                + ", account " + sdk.getAccountName()));
        press(true); // the player signs in on the channel's dialog
        waitForAnswer();

        RoleInfo role = new RoleInfo();
        role.type = RoleInfo.TYPE_ENTER_GAME;
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "12";
        role.serverId = "s1";
        role.serverName = "一区";
        start();
        sdk.setRoleInfo(role, m -> done("setRoleInfo: code " + m.mMessageCode));
        waitForAnswer();

        PayParam order = new PayParam();
        order.activity = game;
        order.productName = "60 gems";
        order.productId = "gem60";
        // The current time makes the order id differ on each run.
        order.orderId = "order-" + System.currentTimeMillis();
        order.singlePrice = 6f;
        order.roleLevel = "12";
        order.serverId = "s1";
        // If the order fails checkIsValid, no step is started and the session goes straight on to
        // the certification query.
        if (order.checkIsValid(game)) {
            start();
            sdk.pay(order, m -> done("pay: code " + m.mMessageCode));
            waitForAnswer();
        }

        start();
        sdk.queryCertInfo((m, info) -> done("queryCertInfo: code " + m.mMessageCode
                + ", certified " + info.mHasCertified + ", age " + info.mAge));
        waitForAnswer();

        start();
        // The uin is quoted so that an empty session uin still shows in the output.
        sdk.exit(m -> done("exit: code " + m.mMessageCode + ", session uin '" + sdk.getLoginUin() + "'"));
        press(true); // the player confirms the exit
        waitForAnswer();
    }

    private void start() {
        pending.set(1);
    }

    private void done(String result) {
        System.out.println(result);
        // Cleared after printing, so the wait ends only once the result line is out.
        pending.set(0);
    }

    private void waitForAnswer() throws InterruptedException {
        // Stops when pending clears or after 1000 rounds (at least 10 s of sleep, at 10 ms a
        // round); a timeout raises nothing and the session simply goes on.
        for (int i = 0; i < 1000 && pending.get() > 0; i++) {
            // Runs the tasks posted to the main looper, which is where main-thread callbacks get
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void press(boolean yes) {
        // Idles first so a posted dialog is shown before getLatestDialog is read; with no dialog,
        // or one that isn't an AlertDialog, the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }
}
