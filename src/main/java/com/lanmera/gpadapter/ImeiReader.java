/*
 * Returns the device IMEI from the telephony service, or an empty string when the value is empty
 * or the call throws, so the result is never null.
 */
package com.lanmera.gpadapter;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ImeiReader {
    public static String readImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  //获取 IMEI

        String retImei = "";

        try {
            retImei = tm.getDeviceId();  //获取 IMEI
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(retImei)) {
            return retImei;
        }

        return "";
    }
}
