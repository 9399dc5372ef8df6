package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.veltevio.sdk.access.GPQueryCertInfo;
import com.veltevio.sdk.access.GPQueryCertResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.config.Config;
import com.veltevio.sdk.config.FilePath;
import com.veltevio.sdk.dynamic.delegate.DelegateManager;
import com.veltevio.sdk.dynamic.delegate.InstrumentationManager;
import com.veltevio.sdk.https.GPServerRequest;
import com.veltevio.sdk.https.base.IProtoRequestListener;
import com.veltevio.sdk.permission.PermissionRequestData;
import com.veltevio.sdk.util.ApplicationUtils;
import com.veltevio.sdk.util.LogTool;
import com.veltevio.sdk.util.ManifestUtils;
import com.veltevio.sdk.util.NetTimeUtils;
import com.veltevio.sdk.util.ProcessUtils;
import com.veltevio.sdk.util.ReflectUtil;

import java.util.Map;

import org.json.JSONObject;

public class GPApiWrapper implements IGPApi, IExtGPApi {

    private final static String TAG = "GPApiWrapper";
    private IBridgeApi mBase;
    private static volatile IGPApi instance;
    protected static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * This uses double-checked creation. The network time and file paths are set up only once, by
     * the first caller that builds the instance, before the instance is published to others.
     */
    public static IGPApi getInstance() {
        if (instance == null) {
            synchronized (GPApiWrapper.class) {
                if (instance == null) {
                    IGPApi created = new GPApiWrapper();
                    //初始化网络时间
                    NetTimeUtils.initNetTime();
                    FilePath.init(ApplicationUtils.getApplication());
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * The bridged implementation is loaded by reflection from the class named in the
     * THIRD_SDK_API_CLASS_NAME meta-data. If loading fails, the exception is only printed and
     * mBase stays null.
     */
    private GPApiWrapper() {
        try {
            Bundle bundle = ManifestUtils.getManifestMetaData();
            if (bundle != null) {
                String className = bundle.getString("THIRD_SDK_API_CLASS_NAME");
                mBase = (IBridgeApi) ReflectUtil.invokeMethod(className, "getInstance", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getVersion() {
        // Every public call works only in the main process. Other processes get a neutral default:
        // "0", false or "", or nothing happens.
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "getVersion inMainProcess");
            return mBase.getVersion();
        } else {
            Log.i(TAG, "getVersion notInMainProcess");
        }
        return "0";
    }

    @Override
    public void setLogOpen(boolean enable) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "setLogOpen inMainProcess");
        } else {
            Log.i(TAG, "setLogOpen notInMainProcess");
        }

    }

    @Override
    public void initSdk(final Context context, final String appId, final String appKey, final IGPSDKInitObsv obsv) {
        // Kept for the deferred init in login() and for the certification query.
        Config.CP_APP_ID = appId;
        Config.CP_APP_KEY = appKey;
        // Init is put off when the manifest sets IS_DELAY_INIT, or when an activity is in front
        // whose class name differs from MAIN_ACTIVITY_NAME. In both cases the observer still gets
        // error code 0 at once, and the real init happens later when login() finds the SDK
        // uninitialised.
        boolean isDelayInit = false;
        Bundle bundle = ManifestUtils.getManifestMetaData();
        String mainActivityName = "";
        if (bundle != null) {
            //判断是否需要延迟
            isDelayInit = bundle.getBoolean("IS_DELAY_INIT", false);
            mainActivityName = bundle.getString("MAIN_ACTIVITY_NAME");
        }

        //判断Activity是不是启动Activity
        Activity currentActivity = ActivityLifeCycleHelper.getCurrentActivity();
        if (currentActivity != null && !TextUtils.isEmpty(mainActivityName)) {
            Log.i(TAG, "initSdk currentActivity : " + currentActivity.getClass().getName());
            Log.i(TAG, "initSdk mainActivityName : " + mainActivityName);
            if (!currentActivity.getClass().getName().equals(mainActivityName)) {
                isDelayInit = true;
            }
        }

        if (!isDelayInit) {
            if (ProcessUtils.isMainProcess()) {
                Log.i(TAG, "initSdk inMainProcess");
                // A second call after init does not initialise again; it only reports success.
                if (!mBase.hasInit()) {
                    mBase.initBridge(ApplicationUtils.getApplication());
                    mBase.initWithInterception(context, appId, appKey, obsv);
                } else {
                    GPSDKInitResult result = new GPSDKInitResult();
                    result.mInitErrCode = 0;
                    obsv.onInitFinish(result);
                }
            } else {
                Log.i(TAG, "initSdk notInMainProcess");
            }
        } else {
            Log.i(TAG, "initSdk delay");
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = 0;
            obsv.onInitFinish(result);
        }
    }

    /**
     * This is the same main-process init as initSdk but without the delay checks; login() uses it
     * to run the init that initSdk put off.
     */
    private void initSdkInternal(final Context context, final String appId, final String appKey, final IGPSDKInitObsv obsv) {

        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "initSdkInternal inMainProcess");
            if (!mBase.hasInit()) {
                mBase.initBridge(ApplicationUtils.getApplication());
                mBase.initWithInterception(context, appId, appKey, obsv);
            } else {
                GPSDKInitResult result = new GPSDKInitResult();
                result.mInitErrCode = 0;
                obsv.onInitFinish(result);
            }
        } else {
            Log.i(TAG, "initSdkInternal notInMainProcess");
        }


    }

    @Override
    public boolean isLogin() {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "isLogin inMainProcess");
            return mBase.isLogin();
        } else {
            Log.i(TAG, "isLogin notInMainProcess");
        }
        return false;
    }

    @Override
    public String getLoginToken() {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "getLoginToken inMainProcess");
            return mBase.getLoginToken();
        } else {
            Log.i(TAG, "getLoginToken notInMainProcess");
        }

        return "";
    }

    @Override
    public String getLoginUin() {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "getLoginUin inMainProcess");
            return mBase.getLoginUin();
        } else {
            Log.i(TAG, "getLoginUin notInMainProcess");
        }
        return "";
    }

    @Override
    public void logout() {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "logout inMainProcess");
            // beginCall(1) guards against logout re-entering itself, for example when the bridged
            // SDK calls back into this wrapper; a rejected call is only logged.
            if (ApiAvoidRecursive.getInstance().beginCall(1)) {
                mBase.logout();
            } else {
                Log.i(TAG, "ignore logout");
            }
        } else {
            Log.i(TAG, "logout notInMainProcess");
        }

    }

    @Override
    public void login(final Context context, final IGPUserObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "login inMainProcess");
            //检测Hook状态
            InstrumentationManager.checkInjectStatusAndRepair();

            final IGPUserObsv igpUserObsv = new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult userRet) {
                    // An error code of 1 schedules another login attempt after 2000 ms with this
                    // same observer, so the caller's observer is only called once a result other
                    // than 1 arrives; each retry goes through login() again, including the init
                    // checks below.
                    int errCode = userRet.mErrCode;
                    if (errCode == 1) {
                        Log.i(TAG, "login onFinish fail ");
                        // The anonymous observer is captured as itself so that every retry reuses
                        // one wrapper instead of wrapping the caller's observer again.
                        final IGPUserObsv retryObsv = this;
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                login(context, retryObsv);
                            }
                        }, 2000);
                    } else {
                        obsv.onFinish(userRet);
                    }

                }
            };


            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If a session already exists, a relogin on the current activity is used
                    // instead of a fresh login.
                    if (!mBase.isLogin()) {
                        mBase.login(context, igpUserObsv);
                    } else {
                        mBase.reLogin(ActivityLifeCycleHelper.getCurrentActivity(), igpUserObsv);
                    }
                }
            };

            // There are three states: already initialised, so log in now; still initialising, so
            // poll every 1000 ms; or not started, so initialise with the configured app id and key
            // and then log in.
            if (mBase.hasInit()) {
                runnable.run();
            } else if (mBase.isInitializing()) {
                Log.i(TAG, "login: 初始化中，稍等一秒重试");
                // The retry passes the caller's observer, not the wrapper, because login() builds
                // a fresh wrapper on every call.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(context, obsv);
                    }
                }, 1000);
            } else {
                initSdkInternal(context, Config.CP_APP_ID, Config.CP_APP_KEY, new IGPSDKInitObsv() {

                    @Override
                    public void onInitFinish(GPSDKInitResult result) {
                        if (result.mInitErrCode == 0) {
                            // After a successful init, the login is posted 500 ms later on the
                            // main thread rather than run inline from the init callback.
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runnable.run();
                                }
                            }, 500);
                        } else {
                            // A failed init is reported as error code 1 through the retrying
                            // wrapper, so an init failure also leads to a login retry after 2000
                            // ms.
                            GPUserResult userResult = new GPUserResult();
                            userResult.mErrCode = 1;
                            igpUserObsv.onFinish(userResult);
                        }
                    }
                });
            }


        } else {
            Log.i(TAG, "login notInMainProcess");
        }
    }

    @Override
    public void login(final Activity activity, final IGPUserObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            login((Context) activity, obsv);
        }
    }

    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "reLogin inMainProcess");

            // The bridged relogin needs an activity, so an application or other non-activity
            // context is swapped for the activity now in front, which may be null.
            if (!(context instanceof Activity)) {
                context = ActivityLifeCycleHelper.getCurrentActivity();
            }
            //进行切换账号
            mBase.reLogin(context, obsv);

        } else {
            Log.i(TAG, "reLogin notInMainProcess");
        }
    }

    @Override
    public void buy(GPSDKGamePayment gpSDKGamePayment, IGPPayObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "buy inMainProcess " + gpSDKGamePayment.toString());

            //检测Hook状态
            InstrumentationManager.checkInjectStatusAndRepair();

            mBase.buyWithInterception(gpSDKGamePayment, obsv);
        } else {
            Log.i(TAG, "buy notInMainProcess " + gpSDKGamePayment.toString());
        }
    }

    @Override
    public void createPlayerInfo(GPSDKPlayerInfo gpsdkPlayerInfo, IGPUploadPlayerInfoObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "createPlayerInfo inMainProcess " + gpsdkPlayerInfo.toString());
            // Type 102 marks the upload as a newly created player; the rest follows the normal
            // upload path.
            gpsdkPlayerInfo.mType = 102;
            uploadPlayerInfo(gpsdkPlayerInfo, obsv);
        } else {
            Log.i(TAG, "createPlayerInfo notInMainProcess " + gpsdkPlayerInfo.toString());
        }


    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo gpsdkPlayerInfo, IGPUploadPlayerInfoObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "uploadPlayerInfo inMainProcess " + gpsdkPlayerInfo.toString());
            // Empty fields are filled with placeholder defaults before upload so the bridged SDK
            // always gets non-empty ids, name, server and levels. The party name is the one
            // exception: it is normalised to an empty string.
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mPlayerId)) {
                gpsdkPlayerInfo.mPlayerId = "1";
            }
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mPlayerNickName)) {
                gpsdkPlayerInfo.mPlayerNickName = "unknown";
            }
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mServerId)) {
                gpsdkPlayerInfo.mServerId = "1";
            }
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mServerName)) {
                gpsdkPlayerInfo.mServerName = "1服";
            }
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mGameLevel)) {
                gpsdkPlayerInfo.mGameLevel = "1";
            }
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mGameVipLevel)) {
                gpsdkPlayerInfo.mGameVipLevel = "1";
            }
            if (TextUtils.isEmpty(gpsdkPlayerInfo.mPartyName)) {
                gpsdkPlayerInfo.mPartyName = "";
            }

            //检测Hook状态
            InstrumentationManager.checkInjectStatusAndRepair();

            mBase.uploadPlayerInfoWithInterception(gpsdkPlayerInfo, obsv);
        } else {
            Log.i(TAG, "uploadPlayerInfo notInMainProcess " + gpsdkPlayerInfo.toString());
        }
    }

    @Override
    public String getAccountName() {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "getAccountName inMainProcess");

            return mBase.getAccountName();
        } else {
            Log.i(TAG, "getAccountName notInMainProcess");
        }
        return "";
    }

    @Override
    public void exit(IGPExitObsv exitObserver) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "exit inMainProcess");

            //检测Hook状态
            InstrumentationManager.checkInjectStatusAndRepair();

            mBase.exit(exitObserver);
        } else {
            Log.i(TAG, "exit notInMainProcess");
        }
    }

    @Override
    public void configure(int type) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "configure inMainProcess");
            mBase.configure(type);
        } else {
            Log.i(TAG, "configure notInMainProcess");
        }
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "setSDKInnerEventObserver inMainProcess");
            mBase.setSDKInnerEventObserver(observer);
        } else {
            Log.i(TAG, "setSDKInnerEventObserver notInMainProcess");
        }
    }

    @Override
    public String getChannelName() {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "getChannelName inMainProcess");
            // The default name is kept only when the meta-data bundle is missing. If the bundle
            // exists but lacks GP_CHANNEL_NAME, the result is null.
            String channelName = "guopan";
            try {

                Bundle bundle = ManifestUtils.getManifestMetaData();
                if (bundle != null) {
                    channelName = bundle.getString("GP_CHANNEL_NAME");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return channelName;
        } else {
            Log.i(TAG, "getChannelName notInMainProcess");
        }
        return "";
    }

    @Override
    public void queryCertInfo(final IGPQueryCertInfoObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "queryCertInfo inMainProcess");
            mBase.queryCertInfo(new IGPQueryCertInfoObsv() {
                @Override
                public void onQueryCertInfoFinish(GPQueryCertResult queryCertResult, GPQueryCertInfo info) {
                    // Error code 1 from the bridged SDK falls back to a server query; any other
                    // code is passed on with the bridged SDK's own certification flag and age.
                    if (queryCertResult.mErrCode == 1) {
                        queryCertInfoByGuopanServer(obsv);
                    } else {
                        notifyQueryCerInfoObsv(obsv, queryCertResult.mErrCode, info.mHasCertified, info.mAge);
                    }

                }
            });

        } else {
            Log.i(TAG, "queryCertInfo notInMainProcess");
        }

    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        if (ProcessUtils.isMainProcess()) {
            Log.i(TAG, "openCertWindow inMainProcess");
            mBase.openCertWindow(obsv);
        } else {
            Log.i(TAG, "openCertWindow notInMainProcess");
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded directly only when delegate hooking is off, so the
        // bridged SDK does not receive the same result twice.
        if (!DelegateManager.isHook()) {
            mBase.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    private void queryCertInfoByGuopanServer(final IGPQueryCertInfoObsv obsv) {

        GPServerRequest.queryThirdCertInfoByGuopanServer(
                mBase.getActivity(),
                Config.CP_APP_ID,
                String.valueOf(mBase.getGpPid()),
                getLoginUin(),
                getLoginToken(),
                new IProtoRequestListener() {
                    @Override
                    public void onSuccess(int code, Object t) {

                        LogTool.i(TAG, "通过果盘接口查询用户实名成功");
                        if (t == null) {
                            notifyQueryCerInfoObsv(obsv, 1, false, 0);
                            return;
                        }
                        String result = (String) t;
                        LogTool.i(TAG, "果盘查询用户实名接口返回：" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            JSONObject function_res = json.getJSONObject("function_res");
                            // Only a response with cmd 1203 and result 200 carries player data.
                            // Any other response is reported as success (code 0) with no
                            // certification and age 0. Parse errors, a null body and network
                            // failures are reported as code 1.
                            if (function_res.optInt("cmd") == 1203 && function_res.optInt("result") == 200) {
                                JSONObject player_report_res = function_res.getJSONObject("player_report_res");
                                int age = player_report_res.getInt("age");
                                int verify_status = player_report_res.getInt("verify_status");
                                // Any verify_status other than 0 counts as certified.
                                notifyQueryCerInfoObsv(obsv, 0, verify_status != 0, age);
                            } else {
                                notifyQueryCerInfoObsv(obsv, 0, false, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyQueryCerInfoObsv(obsv, 1, false, 0);
                        }
                    }

                    @Override
                    public void onFailure(int code, Object obj) {
                        LogTool.i(TAG, "通过果盘接口查询用户实名失败");
                        notifyQueryCerInfoObsv(obsv, 1, false, 0);
                    }

                    @Override
                    public void onNetException() {
                        LogTool.i(TAG, "通过果盘接口查询用户实名失败");
                        notifyQueryCerInfoObsv(obsv, 1, false, 0);
                    }
                }
        );
    }

    protected void notifyQueryCerInfoObsv(final IGPQueryCertInfoObsv obsv, final int result, final boolean isCert, final int age) {
        LogTool.i(TAG, "回调实名认证");
        LogTool.i(TAG, "result ： " + result);
        LogTool.i(TAG, "isCert ： " + isCert);
        LogTool.i(TAG, "age ： " + age);
        // Results are always delivered on the main looper, whatever thread the network callback
        // ran on. A null observer is dropped there.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (obsv != null) {
                    GPQueryCertResult queryCertResult = new GPQueryCertResult();
                    queryCertResult.mErrCode = result;

                    GPQueryCertInfo info = new GPQueryCertInfo();
                    info.mAge = age;
                    info.mHasCertified = isCert;

                    obsv.onQueryCertInfoFinish(queryCertResult, info);
                }
            }
        });
    }

    @Override
    public PermissionRequestData getThirdSdkPermission() {
        return mBase.getThirdSdkPermission();
    }

    @Override
    public Map<String, String> getLoginExtendInfo() {
        return mBase.getLoginExtendInfo();
    }
}
