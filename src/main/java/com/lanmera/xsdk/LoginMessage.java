/*
 * Login outcome: 0 success, 1 failure. The default is 0, and toString prints the code.
 */
package com.lanmera.xsdk;

public class LoginMessage {

    public int mMessageCode = 0;

    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = 1;

    @Override
    public String toString() {
        return "LoginMessage{" +
                "mMessageCode=" + mMessageCode +
                '}';
    }
}
