/*
 * Receives the platform login result and, on success, turns it into a game-server login. It
 * gathers the platform's uin, account name, token and extend info and passes them to
 * ApiRequest.login. The ServerLoginCallback given there finishes the flow by filling the adapter's
 * session.
 */
package com.lanmera.gpadapter;

import android.content.Context;

import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPUserObsv;
import com.lanmera.xsdk.LoginListener;

import java.util.Map;

class LoginUserObserver implements IGPUserObsv {
    final GPSdkAdapter owner;
    final Context context;
    final LoginListener listener;

    LoginUserObserver(GPSdkAdapter owner, Context context, LoginListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFinish(GPUserResult userResult) {
        int code = userResult.mErrCode;

        switch (code) {
            case 0://登录成功
                // Empty strings are used when the platform API is null; extend info may be null
                // when its reflective lookup fails.
                String uid = owner.gpApi == null ? "" : owner.gpApi.getLoginUin();
                String username = owner.gpApi == null ? "" : owner.gpApi.getAccountName();
                String accessToken = owner.gpApi == null ? "" : owner.gpApi.getLoginToken();
                Map extendInfo = owner.loadLoginExtendInfo();
                ApiRequest.login(context, uid, username, accessToken, extendInfo, new ServerLoginCallback(this));

                break;
            default:

                // Any nonzero platform code fails the login with code 1 and never contacts the
                // server.
                owner.postLoginCallback(listener, 1);

                break;
        }
    }
}
