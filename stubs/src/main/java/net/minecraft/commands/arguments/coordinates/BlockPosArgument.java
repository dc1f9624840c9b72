// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument: a block position argument ("x y z", "~ ~1 ~").
package net.minecraft.commands.arguments.coordinates;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /** The block position for the command's source. */
    public static BlockPos m_174395_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).m_119568_(context.getSource());
    }

    /** The block position for the command's source (every position counts as loaded here). */
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // A position outside the world's build height is not rejected here either, which Minecraft
        // reports as out of the world.
        return m_174395_(context, name);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // A '^' local position fails here, where Minecraft parses it relative to the source's
        // facing.
        return WorldCoordinates.m_120887_(reader);
    }

    @Override
    public Collection<String> getExamples() {
        return List.of("0 0 0", "~ ~ ~", "~1 ~-2 ~0.5");
    }
}
