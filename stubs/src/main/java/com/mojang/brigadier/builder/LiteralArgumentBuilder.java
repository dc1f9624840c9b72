// Stand-in for com.mojang.brigadier.builder.LiteralArgumentBuilder (written from the mod's callers).
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<T> {
}
