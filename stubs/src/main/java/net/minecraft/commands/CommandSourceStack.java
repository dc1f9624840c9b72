// Stand-in for net.minecraft.commands.CommandSourceStack (written from the mod's callers).
package net.minecraft.commands;

public class CommandSourceStack {
}
