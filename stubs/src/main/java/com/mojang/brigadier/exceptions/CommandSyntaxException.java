// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (written from the mod's callers).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException {
}
