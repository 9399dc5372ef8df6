/*
 * Static server endpoint URLs, each a path appended to one base URL that is picked from the debug
 * flag when the class initializes.
 */
package com.lanmera.gpadapter;

public class ApiUrls {
    public static String testBaseUrl = "https://api.testing.gameservice.example/";
    public static String baseUrl = "https://api.gameservice.example/";

    /**
     * Fixed at class initialization, so later changes to the flag or to either base URL do not
     * reach the URLs built below.
     */
    public static final String apiBaseUrl = GlobalFlags.debugMode ? testBaseUrl : baseUrl;

    public static String userInitUrl = apiBaseUrl + "api/user_init/";
    public static String userLoginUrl = apiBaseUrl + "api/user_login/";
    public static String payOrderUrl = apiBaseUrl + "pay/parnter_order/";
    public static String gameReportUrl = apiBaseUrl + "api/ff_game_report/";
    public static String userInitBackupUrl = apiBaseUrl + "api/user_init/";


    public static String onlineReportUrl = apiBaseUrl + "api/ff_online_report/";

}
