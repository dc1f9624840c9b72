// Stand-in for com.mojang.logging.LogUtils (written from the mod's callers).
package com.mojang.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LogUtils {
    private LogUtils() {
    }

    /** The logger of the calling class. */
    public static Logger getLogger() {
        // Gives a Log4j logger, where LogUtils gives an SLF4J one.
        return LogManager.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
