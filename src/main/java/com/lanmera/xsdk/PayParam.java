/*
 * Holds the order data a game passes in for payment, with count defaulting to 1 and rate to 10.
 * checkIsValid checks the order and normalises it in place. productName, productId and orderId
 * must be non-empty; each one that fails shows a toast and makes the result false. The optional
 * strings are replaced with "" when null, so code reading them later needs no null checks.
 */
package com.lanmera.xsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class PayParam {

    private static final String TAG = "PayParam";

    //元宝名称
    public String productName = "";
    //描述
    public String productDesc = "";
    //元宝单价
    public float singlePrice;
    //道具id
    public String productId = "";
    //购买的数量
    public int count = 1;
    //订单号
    public String orderId = "";
    //应用透传数据
    public String ext = "";
    //当前activity
    public Activity activity;

    //渠道方规定的角色名称
    public String roleName ="";
    //渠道方规定的角色ID
    public String roleId ="";
    //渠道方规定的角色等级
    public String roleLevel ="";
    //渠道方规定的区服ID
    public String serverId ="";
    //渠道方规定的区服名称
    public String serverName ="";
    //额外增加的汇率
    public float rate = 10;

    @Override
    public String toString() {
        return "PayParam{" +
                "productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", singlePrice=" + singlePrice +
                ", productId='" + productId + '\'' +
                ", count=" + count +
                ", orderId='" + orderId + '\'' +
                ", ext='" + ext + '\'' +
                ", activity=" + activity +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", rate='" + rate + '\'' +
                '}';
    }

    /**
     * Checks every field instead of stopping at the first failure. For example, an empty
     * productName and an empty orderId show two toasts and return false. Required fields use
     * TextUtils.isEmpty, so both null and "" fail. Optional fields are touched only when null; ""
     * is left as it is.
     */
    public boolean checkIsValid(Context context) {
        boolean bValidFlag = true;
        if (TextUtils.isEmpty(productName)) {
            showToast(context, "productName empty");
            bValidFlag = false;
        }

        // A null productDesc shows a toast but does not make the order invalid.
        if (productDesc == null) {
            showToast(context, "productDesc empty");
            productDesc = "";
        }

        if (TextUtils.isEmpty(productId)) {
            showToast(context, "productId empty");
            bValidFlag = false;
        }
        if (TextUtils.isEmpty(orderId)) {
            showToast(context, "orderId empty");
            bValidFlag = false;
        }

        // The role and server fields are only logged and defaulted to "". They never affect the
        // returned flag.
        if (roleName == null) {
            Log.e(TAG, "roleName empty");
            roleName = "";
        }
        if (roleId == null) {
            Log.e(TAG, "roleId empty");
            roleId = "";
        }
        if (roleLevel == null) {
            Log.e(TAG, "roleLevel empty");
            roleLevel = "";
        }
        if (serverId == null) {
            Log.e(TAG, "serverId empty");
            serverId = "";
        }
        if (serverName == null) {
            Log.e(TAG, "serverName empty");
            serverName = "";
        }
        return bValidFlag;
    }

    private void showToast(final Context context, final CharSequence text) {
        // Posts to the context's main looper so the toast is shown on the UI thread even when
        // called from a background thread. Because it is posted, the toast appears after
        // checkIsValid returns.
        Handler uiHandler = new Handler(context.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
