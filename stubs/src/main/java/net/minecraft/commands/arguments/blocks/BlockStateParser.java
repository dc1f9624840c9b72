// Stand-in for net.minecraft.commands.arguments.blocks.BlockStateParser (written from the mod's callers).
package net.minecraft.commands.arguments.blocks;

public class BlockStateParser {
}
