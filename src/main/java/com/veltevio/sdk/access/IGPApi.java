/*
 * The platform API's calls cover init with an app id and key, login, payment, player reports,
 * certification and exit. Each of these answers through its own observer interface rather than a
 * return value. The Activity methods at the end take the game activity's lifecycle events and
 * activity results.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The platform API that a game, or the adapter, calls; GPApiFactory hands out its implementation.
 */
public interface IGPApi {
    String getVersion();

    void setLogOpen(boolean enable);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    boolean isLogin();

    String getLoginToken();

    String getLoginUin();

    void logout();

    void login(Context context, IGPUserObsv obsv);

    /**
     * A caller whose argument is typed as Activity gets this overload at compile time; one typed
     * as Context gets the one above.
     */
    void login(Activity activity, IGPUserObsv obsv);

    void reLogin(Context context, IGPUserObsv obsv);

    void buy(GPSDKGamePayment gpSDKGamePayment, IGPPayObsv obsv);

    /**
     * Creating and uploading a player share the same record and observer types.
     */
    void createPlayerInfo(GPSDKPlayerInfo gpsdkPlayerInfo, IGPUploadPlayerInfoObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo gpsdkPlayerInfo, IGPUploadPlayerInfoObsv obsv);

    String getAccountName();

    void exit(IGPExitObsv exitObserver);

    void configure(int type);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    String getChannelName();

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);
}
