// Stand-in for com.mojang.brigadier.context.CommandContext (written from the mod's callers).
package com.mojang.brigadier.context;

public class CommandContext<T> {
}
