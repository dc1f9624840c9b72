// Stand-in for net.minecraft.commands.Commands (written from the mod's callers).
package net.minecraft.commands;

public class Commands {
}
