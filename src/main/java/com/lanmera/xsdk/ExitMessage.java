/*
 * Exit outcome codes: 1 exits the game, 7 cancels. The default is 0.
 */
package com.lanmera.xsdk;

public class ExitMessage {
    public int mMessageCode = 0;

    public static final int EXIT_GAME = 1;
    public static final int CANCEL_EXIT = 7;
}
