package com.veltevio.sdk.util;

/**
 * This build has no time server and nothing reads a network time, so there is nothing to set up.
 */
public class NetTimeUtils {
    public static void initNetTime() {
    }
}
