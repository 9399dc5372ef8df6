package com.channelsdk.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPOpenCertWindowResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPQueryCertInfo;
import com.veltevio.sdk.access.GPQueryCertResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.bridge.ActivityLifeCycleHelper;
import com.veltevio.sdk.bridge.IBridgeApi;
import com.veltevio.sdk.permission.PermissionRequestData;
import com.veltevio.sdk.util.ManifestUtils;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel SDK behind IBridgeApi, named by the manifest's THIRD_SDK_API_CLASS_NAME.
 * The real channel SDK and its account and billing services can't be had here. This one asks the
 * player through plain dialogs, makes a new account (uin, name, token) at each sign-in, keeps the
 * inner-event observer so that a run can log it out on its own side (logoutFromChannel), and
 * leaves the certification query to the platform server. Its purchase always answers unpaid.
 */
public class ChannelSdk implements IBridgeApi {

    public static final int PAY_UNPAID = 4;
    // Each account's birth date, which the login passes on to the platform server.
    private static final String BIRTHDAY = "20000101";

    private static ChannelSdk sInstance;

    private boolean mInit;
    private Activity mActivity;
    private int mAccounts;
    private String mUin = "";
    private String mName = "";
    private String mToken = "";
    private IGPSDKInnerEventObserver mInnerEventObserver;
    // What configure and onActivityResult were last given.
    public int configuredType;
    public int lastRequestCode;

    public static synchronized ChannelSdk getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelSdk();
        }
        return sInstance;
    }

    private interface Answer {
        void on(boolean yes);
    }

    private static void ask(Activity activity, String message, String yes, String no, Answer answer) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(yes, (dialog, which) -> answer.on(true))
                .setNegativeButton(no, (dialog, which) -> answer.on(false))
                .show();
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public boolean hasInit() {
        return mInit;
    }

    @Override
    public boolean isInitializing() {
        return false;
    }

    @Override
    public void initBridge(Application application) {
    }

    /**
     * Code 2 where the app id or key is missing, else 0.
     */
    @Override
    public void initWithInterception(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty() ? 2 : 0;
        mInit = result.mInitErrCode == 0;
        obsv.onInitFinish(result);
    }

    @Override
    public boolean isLogin() {
        return !mUin.isEmpty();
    }

    @Override
    public String getLoginToken() {
        return mToken;
    }

    @Override
    public String getLoginUin() {
        return mUin;
    }

    @Override
    public String getAccountName() {
        return mName;
    }

    /**
     * Signs in on the given activity, or on the one in front.
     */
    @Override
    public void login(Context context, IGPUserObsv obsv) {
        signIn(context instanceof Activity ? (Activity) context : ActivityLifeCycleHelper.getCurrentActivity(), obsv);
    }

    /**
     * Switching account needs the activity to show the sign-in on.
     */
    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        logout();
        signIn(context instanceof Activity ? (Activity) context : null, obsv);
    }

    /**
     * 0 signed in, 2 cancelled by the player, 1 where there is no activity to sign in on yet.
     */
    private void signIn(Activity activity, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        if (activity == null) {
            result.mErrCode = 1;
            obsv.onFinish(result);
            return;
        }
        mActivity = activity;
        ask(activity, "登录账号", "登录", "取消", yes -> {
            if (yes) {
                mAccounts++;
                mUin = String.valueOf(100000 + mAccounts);
                mName = "player" + mAccounts;
                mToken = UUID.randomUUID().toString();
            }
            result.mErrCode = yes ? 0 : 2;
            obsv.onFinish(result);
        });
    }

    @Override
    public void logout() {
        mUin = "";
        mName = "";
        mToken = "";
    }

    /**
     * The player logs out inside the channel's own screens.
     */
    public void logoutFromChannel() {
        logout();
        if (mInnerEventObserver != null) {
            mInnerEventObserver.onSdkLogout();
        }
    }

    @Override
    public void buyWithInterception(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        result.mErrCode = PAY_UNPAID;
        obsv.onPayFinish(result);
    }

    /**
     * 0 taken, 1 where no account is signed in.
     */
    @Override
    public void uploadPlayerInfoWithInterception(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = isLogin() ? 0 : 1;
        obsv.onUploadFinish(result);
    }

    /**
     * 1 exit, 7 the player stays; with no activity in front there is no one to ask, and it exits.
     */
    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        Activity activity = ActivityLifeCycleHelper.getCurrentActivity();
        if (activity == null) {
            result.mResultCode = 1;
            obsv.onExitFinish(result);
            return;
        }
        ask(activity, "退出游戏？", "退出", "取消", yes -> {
            result.mResultCode = yes ? 1 : 7;
            obsv.onExitFinish(result);
        });
    }

    @Override
    public void configure(int type) {
        configuredType = type;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mInnerEventObserver = observer;
    }

    /**
     * The channel holds no certification: it answers 1, so that the platform server decides.
     */
    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
        GPQueryCertResult result = new GPQueryCertResult();
        result.mErrCode = 1;
        obsv.onQueryCertInfoFinish(result, new GPQueryCertInfo());
    }

    /**
     * 2 certified, 1 cancelled, 0 where there is no activity to open the window on.
     */
    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        GPOpenCertWindowResult result = new GPOpenCertWindowResult();
        Activity activity = ActivityLifeCycleHelper.getCurrentActivity();
        if (activity == null) {
            obsv.onOpenCertWindowFinish(result);
            return;
        }
        ask(activity, "实名认证", "认证", "取消", yes -> {
            result.mErrCode = yes ? 2 : 1;
            obsv.onOpenCertWindowFinish(result);
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public int getGpPid() {
        return ManifestUtils.getManifestMetaData().getInt("xsdk_pid");
    }

    @Override
    public PermissionRequestData getThirdSdkPermission() {
        return new PermissionRequestData();
    }

    @Override
    public Map<String, String> getLoginExtendInfo() {
        return Collections.singletonMap("birthday", BIRTHDAY);
    }
}
