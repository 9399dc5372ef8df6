/*
 * Contract for a channel SDK bridge, extending IExtGPApi. Beyond the platform calls, it reports
 * its init state, takes the Application in initBridge, and offers init, buy and player upload as
 * WithInterception variants in place of IGPApi's plain ones. It has no createPlayerInfo.
 */
package com.veltevio.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

/**
 * The channel SDK bridge that GPApiWrapper loads by the class named in THIRD_SDK_API_CLASS_NAME;
 * the bridge class has a static getInstance().
 */
public interface IBridgeApi extends IExtGPApi {
    String getVersion();

    /**
     * Together with isInitializing, this lets a caller tell a finished init from one still
     * running, or from none at all.
     */
    boolean hasInit();

    boolean isInitializing();

    void initBridge(Application application);

    /**
     * Takes the same arguments as IGPApi.initSdk.
     */
    void initWithInterception(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    boolean isLogin();

    String getLoginToken();

    String getLoginUin();

    String getAccountName();

    void login(Context context, IGPUserObsv obsv);

    void reLogin(Context context, IGPUserObsv obsv);

    void logout();

    void buyWithInterception(GPSDKGamePayment payment, IGPPayObsv obsv);

    /**
     * Only an upload variant exists here; there is no separate create call.
     */
    void uploadPlayerInfoWithInterception(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);

    void configure(int type);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    Activity getActivity();

    int getGpPid();
}
