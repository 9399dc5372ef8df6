/*
 * Role info update codes: 0 success, 1 failure. The default is 0.
 */
package com.lanmera.xsdk;

public class SetRoleInfoMessage {

    public static final int SET_ROLE_INFO_SUCCESS = 0;
    public static final int SET_ROLE_INFO_FAILED = 1;

    public int mMessageCode = 0;

}
