// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument (written from the mod's callers).
package net.minecraft.commands.arguments.coordinates;

public class BlockPosArgument {
}
