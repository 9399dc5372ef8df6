package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the channel SDK's login registration command, written from z's calls alone: it keeps
 * its four strings in the order given.
 */
public class RegisterLoginCommand {
    public String[] params = new String[0];

    public void setCommandParams(String first, String second, String third, String fourth) {
        params = new String[]{first, second, third, fourth};
    }
}
