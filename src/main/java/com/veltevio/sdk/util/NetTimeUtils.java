package com.veltevio.sdk.util;

/**
 * The time base of the SDK; with no time server it is the device clock at start.
 */
public class NetTimeUtils {
    private static long sNetTime;

    public static void initNetTime() {
        sNetTime = System.currentTimeMillis();
    }
}
