package com.veltevio.sdk.config;

/**
 * The app id and key that the game's initSdk gave; a deferred init and the certification query
 * read them.
 */
public class Config {
    public static String CP_APP_ID = "";
    public static String CP_APP_KEY = "";
}
