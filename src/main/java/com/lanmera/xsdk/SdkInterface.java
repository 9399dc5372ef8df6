/*
 * The contract the game calls, which XSDK supplies as a GPSdkAdapter. Asynchronous operations
 * report back through listener objects that carry integer message codes. The account name, UIN and
 * token are returned directly as strings, and isLogin reports the login state.
 */
package com.lanmera.xsdk;

import android.content.Context;

public interface SdkInterface {

    /**
     * 初始化SDK
     */
    void initSdk(Context context, InitListener listener);

    /**
     * 登录
     */
    void login(Context activity, LoginListener loginListener);

    /**
     * 支付
     */
    void pay(PayParam payParam, PayListener payListener);

    /**
     * 查询渠道登录用户的账号
     */
    String getAccountName();

    /**
     * 查询渠道登录用户UIN
     */
    String getLoginUin();

    /**
     * 判读是否登录成功
     */
    boolean isLogin();

    /**
     * 登出
     */
    void logout();

    /**
     * 更新角色信息
     */
    void setRoleInfo(RoleInfo roleInfo, SetRoleInfoListener setRoleInfoListener);

    /**
     * 查询通用应用合法用户信息
     */
    void queryCertInfo(QueryCertInfoListener queryCertInfoListener);

    /**
     * 打开防沉迷弹窗
     */
    void openCertWindow(OpenCertWindowListener listener);

    /**
     * 获取渠道用户Token
     */
    String getLoginToken();

    /**
     * 渠道用户主动退出或者强制下线回调
     */
    void setLoginChangeListener(LoginChangeListener changeListener);

    /**
     * 退出游戏
     */
    void exit(ExitListener exitListener);

}
