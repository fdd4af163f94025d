/*
 * Stand-in for the push service's command result: a command name and its arguments.
 */
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    static final String KEY_COMMAND = "mipush_command";
    static final String KEY_ARGS = "mipush_command_args";

    private final String command;
    private final List<String> arguments;

    public MiPushCommandMessage(String command, List<String> arguments) {
        this.command = command;
        this.arguments = arguments;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return "command=" + command + ", args=" + arguments;
    }
}
