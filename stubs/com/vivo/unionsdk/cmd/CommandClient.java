package com.vivo.unionsdk.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK's command client, written from z's calls alone. The channel's
 * service can't be had here, so it keeps each command with its package instead of sending it.
 */
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();

    public final List<String> packages = new ArrayList<>();
    public final List<RegisterLoginCommand> commands = new ArrayList<>();

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void sendCommandToServer(String packageName, RegisterLoginCommand command) {
        packages.add(packageName);
        commands.add(command);
    }
}
