/*
 * Adapts the xsdk SdkInterface onto the platform IGPApi and pairs platform calls with the game
 * server through ApiRequest. One shared adapter holds the platform API, the session strings and a
 * heartbeat thread. Observer objects created per call receive platform or server results, write
 * back into this adapter's package-private fields and use its post helpers, so every listener
 * result arrives on the main thread. Login runs the platform login, then a server login whose
 * success fills the session and starts the heartbeat; login and logout both clear the session.
 */
package com.lanmera.gpadapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPApi;
import com.lanmera.xsdk.ExitListener;
import com.lanmera.xsdk.InitListener;
import com.lanmera.xsdk.LoginChangeListener;
import com.lanmera.xsdk.LoginListener;
import com.lanmera.xsdk.OpenCertWindowListener;
import com.lanmera.xsdk.PayListener;
import com.lanmera.xsdk.PayParam;
import com.lanmera.xsdk.QueryCertInfo;
import com.lanmera.xsdk.QueryCertInfoListener;
import com.lanmera.xsdk.QueryCertInfoMessage;
import com.lanmera.xsdk.RoleInfo;
import com.lanmera.xsdk.SdkInterface;
import com.lanmera.xsdk.SetRoleInfoListener;

import java.lang.reflect.Method;
import java.util.Map;

public class GPSdkAdapter implements SdkInterface {
    /**
     * Which getInstance overload runs first decides whether the adapter has a platform API, since
     * later calls return the existing instance unchanged.
     */
    private static SdkInterface instance = null;
    /**
     * Every listener callback is posted through this main-looper handler, so listeners run on the
     * UI thread whichever thread the platform or server answered on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    IGPApi gpApi;

    /**
     * Session values filled by ServerLoginCallback from the server's login reply and reset to
     * empty strings by resetSession; the getters return them as they are.
     */
    String loginUin = "";
    String accountName = "";
    String loginToken = "";
    /**
     * Replaced by each startHeartBeat and quit by stopHeartBeat.
     */
    private HandlerThread heartBeatThread;

    public static SdkInterface getInstance() {
        if (instance == null) {
            synchronized (GPSdkAdapter.class) {
                if (instance == null) {
                    instance = new GPSdkAdapter();
                }
            }
        }
        return instance;
    }

    public static SdkInterface getInstance(IGPApi gpApi) {
        if (instance == null) {
            synchronized (GPSdkAdapter.class) {
                if (instance == null) {
                    instance = new GPSdkAdapter(gpApi);
                }
            }
        }
        return instance;
    }

    private GPSdkAdapter() {
    }

    private GPSdkAdapter(IGPApi gpApi) {
        this.gpApi = gpApi;
    }

    void postInitCallback(InitListener listener, int code) {
        mainHandler.post(new InitCallbackRunnable(this, listener, code));
    }

    void postLoginCallback(LoginListener listener, int code) {
        mainHandler.post(new LoginCallbackTask(this, listener, code));
    }

    void postPayCallback(PayListener listener, int code) {
        mainHandler.post(new PayCallbackTask(this, listener, code));
    }

    void postSetRoleCallback(SetRoleInfoListener listener, int code) {
        mainHandler.post(new SetRoleInfoCallbackTask(this, listener, code));
    }

    void postExitCallback(ExitListener listener, int code) {
        mainHandler.post(new ExitRunnable(this, listener, code));
    }

    void postOpenCertCallback(OpenCertWindowListener listener, int code) {
        mainHandler.post(new OpenCertRunnable(this, listener, code));
    }

    final void postQueryCertCallback(QueryCertInfoListener listener, QueryCertInfoMessage message, QueryCertInfo info) {
        mainHandler.post(new QueryCertRunnable(this, listener, message, info));
    }

    final void startHeartBeat() {
        // Stopping first keeps a repeated login from leaving an older heartbeat thread running.
        stopHeartBeat();
        LogUtil.d("XSDK2GPApi", "startHeartBeat");
        heartBeatThread = new HandlerThread("heartBeat");
        heartBeatThread.start();
        Handler heartBeatHandler = new HeartBeatHandler(this, heartBeatThread.getLooper());
        // The first message, what 101, reaches HeartBeatHandler on the new thread 8000 ms (8 s)
        // after login succeeds.
        heartBeatHandler.sendEmptyMessageDelayed(101, 8000L);
    }

    private void stopHeartBeat() {
        // A null or already terminated thread is left alone, so stopping with no heartbeat running
        // does nothing.
        if (heartBeatThread != null && heartBeatThread.getState() != Thread.State.TERMINATED) {
            // quitSafely, available from API 18, lets messages already due finish before the
            // looper stops; quit discards all pending messages, and either way a delayed heartbeat
            // is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                heartBeatThread.quitSafely();
                Log.i("XSDK2GPApi", "stopHeartBeat quitSafely: ");
            } else {
                heartBeatThread.quit();
                Log.i("XSDK2GPApi", "stopHeartBeat quit: ");
            }


        }
    }

    @Override
    public void initSdk(Context context, InitListener listener) {


        ApplicationInfo info = null;
        try {
            // An unknown package posts init code 2 and returns before any configuration is read.
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            postInitCallback(listener, 2);
            return;
        }

        // A manifest without meta-data fails init with code 2, as missing config does.
        if (info.metaData == null) {
            postInitCallback(listener, 2);
            return;
        }
        // getInt defaults to 0 and getString to empty, so a key absent from the manifest fails the
        // check below; for example, leaving out xsdk_pid gives pid 0 and init code 2.
        int appId = info.metaData.getInt("xsdk_app_id", 0);
        String appKey = info.metaData.getString("xsdk_app_key", "");
        int pid = info.metaData.getInt("xsdk_pid", 0);



        if (appId == 0 || pid == 0 || TextUtils.isEmpty(appKey)) {
            postInitCallback(listener, 2);
            return;
        }

        SdkInitObserver observer = new SdkInitObserver(this, context, listener);
        // The init result reaches the listener through SdkInitObserver, not from this method.
        ApiRequest.init(context, appId, appKey, pid, observer);
    }

    @Override
    public boolean isLogin() {
        return gpApi != null && gpApi.isLogin();
    }

    @Override
    public void login(Context context, LoginListener listener) {
        // Clears the old session, ApiRequest state and heartbeat first, so the getters return
        // empty strings until the new server login succeeds.
        resetSession();
        if (gpApi != null) {
            LoginUserObserver userObserver = new LoginUserObserver(this, context, listener);
            gpApi.login(context, userObserver);
        }
    }

    @Override
    public void logout() {
        if (gpApi != null) {
            gpApi.logout();
        }
        // Runs whether or not a platform API is present, so local session state is always cleared.
        resetSession();
    }

    final void resetSession() {
        loginUin = "";
        accountName = "";
        loginToken = "";
        ApiRequest.reset();
        stopHeartBeat();
    }

    @Override
    public void pay(PayParam payParam, PayListener listener) {
        // The order goes to the game server first, and PayResponseHandler starts the platform
        // purchase only after the server accepts it; payParam must be non-null because its
        // activity is read here.
        ApiRequest.pay(payParam.activity, payParam, new PayResponseHandler(this, payParam, listener));

    }

    @Override
    public void setRoleInfo(RoleInfo roleInfo, SetRoleInfoListener listener) {
        // The server submission reports to EmptyRequestCallback; the listener is handed only to
        // the platform upload observer.
        ApiRequest.submitRoleInfo(AppContextHolder.getContext(), roleInfo, new EmptyRequestCallback(this));
        if (gpApi != null) {
            GPSDKPlayerInfo playerInfo = RoleInfoConverter.toPlayerInfo(roleInfo);
            gpApi.uploadPlayerInfo(playerInfo, new UploadPlayerInfoObserver(this, listener));
        }
    }

    @Override
    public void exit(ExitListener listener) {
        if (gpApi != null) {
            gpApi.exit(new ExitObserver(this,listener));
        }
    }

    @Override
    public void setLoginChangeListener(LoginChangeListener loginChangeListener) {
        // A null listener registers no observer.
        if (loginChangeListener != null && gpApi != null) {
            gpApi.setSDKInnerEventObserver(new LogoutObserver(this, loginChangeListener));
        }
    }

    @Override
    public void queryCertInfo(QueryCertInfoListener listener) {
        if (gpApi != null) {
            gpApi.queryCertInfo(new QueryCertObserver(this, listener));
        }
    }

    @Override
    public void openCertWindow(OpenCertWindowListener listener) {
        if (gpApi != null) {
            gpApi.openCertWindow(new OpenCertWindowObserver(this, listener));
        }
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    final Map loadLoginExtendInfo() {
        Map map = null;
        try {
            // gpApi is read here without a null check, so a missing platform API throws inside the
            // try and the method returns null.
            Class gpApiClass = gpApi.getClass();
            LogUtil.d("XSDK2GPApi", gpApiClass.getName());
            // getMethod finds only public methods, including inherited ones; any lookup or invoke
            // failure is caught, logged, and yields a null map.
            Method method = gpApiClass.getMethod("getLoginExtendInfo");

            method.setAccessible(true);
            map = (Map) method.invoke(gpApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
