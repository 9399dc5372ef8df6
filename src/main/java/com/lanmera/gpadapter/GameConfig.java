package com.lanmera.gpadapter;

/**
 * The game's platform settings; ApiRequest.init and the init reply fill them.
 */
public class GameConfig {
    public static int appId;
    public static String appKey = "";
    public static int pid;
    public static int paid;
    // The entry under META-INF that names the default channel.
    public static String channelKey = "xsdk_channel";
}
