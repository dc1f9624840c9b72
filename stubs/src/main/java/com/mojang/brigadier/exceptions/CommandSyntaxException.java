// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException: a command that cannot be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Never records a stack trace, while Brigadier records one whenever
        // CommandSyntaxException.ENABLE_STACK_TRACES is true, as it is by default.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String text = message.getString();
        String context = getContext();
        return context == null ? text : text + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() {
        return message;
    }

    /** The input up to the error, shortened to its last characters, with a marker where it stopped. */
    public String getContext() {
        if (input == null || cursor < 0)
            return null;
        int c = Math.min(input.length(), cursor);
        StringBuilder builder = new StringBuilder();
        if (c > CONTEXT_AMOUNT)
            builder.append("...");
        builder.append(input, Math.max(0, c - CONTEXT_AMOUNT), c);
        builder.append("<--[HERE]");
        return builder.toString();
    }

    public CommandExceptionType getType() {
        return type;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
