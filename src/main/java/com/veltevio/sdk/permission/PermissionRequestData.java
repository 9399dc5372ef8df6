package com.veltevio.sdk.permission;

/**
 * The permissions that a channel SDK asks the game to request; this build's channels ask none.
 */
public class PermissionRequestData {
}
