// Stand-in for com.mojang.brigadier.arguments.DoubleArgumentType (written from the mod's callers).
package com.mojang.brigadier.arguments;

public class DoubleArgumentType {
}
