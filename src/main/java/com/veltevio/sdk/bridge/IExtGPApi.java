/*
 * Extra queries: the permissions a channel SDK asks for, and additional login data as string
 * pairs.
 */
package com.veltevio.sdk.bridge;

import com.veltevio.sdk.permission.PermissionRequestData;

import java.util.Map;

public interface IExtGPApi {
    PermissionRequestData getThirdSdkPermission();

    Map<String, String> getLoginExtendInfo();
}
