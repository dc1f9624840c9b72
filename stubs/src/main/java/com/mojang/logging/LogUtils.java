// Stand-in for com.mojang.logging.LogUtils (written from the mod's callers).
package com.mojang.logging;

public class LogUtils {
}
