// Stand-in for com.mojang.brigadier.arguments.LongArgumentType (written from the mod's callers).
package com.mojang.brigadier.arguments;

public class LongArgumentType {
}
