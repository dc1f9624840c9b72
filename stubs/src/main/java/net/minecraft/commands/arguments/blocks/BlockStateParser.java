// Stand-in for net.minecraft.commands.arguments.blocks.BlockStateParser (written from the mod's callers): parses
// "namespace:id[property=value,...]{nbt}" into a block state. Ids resolve in Forge's block registry (the stand-in's
// registry of blocks), property values in the block's state definition.
package net.minecraft.commands.arguments.blocks;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockStateParser {
    private static final DynamicCommandExceptionType UNKNOWN_BLOCK = new DynamicCommandExceptionType(
            id -> new LiteralMessage("Unknown block type '" + id + "'"));
    private static final DynamicCommandExceptionType UNKNOWN_PROPERTY = new DynamicCommandExceptionType(
            p -> new LiteralMessage("Unknown property '" + p + "'"));
    private static final DynamicCommandExceptionType INVALID_VALUE = new DynamicCommandExceptionType(
            v -> new LiteralMessage("Invalid property value '" + v + "'"));
    private static final SimpleCommandExceptionType MALFORMED = new SimpleCommandExceptionType(
            new LiteralMessage("Malformed block state"));
    private static final SimpleCommandExceptionType NBT_NOT_ALLOWED = new SimpleCommandExceptionType(
            new LiteralMessage("NBT is not allowed here"));

    /** A parsed block: its state and the property values the text named. */
    public record BlockResult(BlockState f_234748_, Map<Property<?>, Comparable<?>> f_234749_) {
    }

    /**
     * parseForBlock(lookup, text, allowNbt): the state the text names. The lookup is the caller's block registry
     * view; the stand-in resolves ids in Forge's block registry.
     */
    public static BlockResult m_245437_(Object lookup, String text, boolean allowNbt) throws CommandSyntaxException {
        String s = text.trim();
        int open = s.indexOf('[');
        int brace = s.indexOf('{');
        int idEnd = s.length();
        if (open >= 0) idEnd = open;
        if (brace >= 0 && brace < idEnd) idEnd = brace;
        String idText = s.substring(0, idEnd);
        ResourceLocation id = ResourceLocation.m_135820_(idText);
        if (id == null)
            throw MALFORMED.create();
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null)
            throw UNKNOWN_BLOCK.create(id);
        BlockState state = block.m_49966_();
        Map<Property<?>, Comparable<?>> named = new LinkedHashMap<>();
        int rest = idEnd;
        if (open >= 0 && open == idEnd) {
            int close = s.indexOf(']', open);
            if (close < 0)
                throw MALFORMED.create();
            String body = s.substring(open + 1, close).trim();
            if (!body.isEmpty()) {
                for (String pair : body.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0)
                        throw MALFORMED.create();
                    String name = pair.substring(0, eq).trim();
                    String value = pair.substring(eq + 1).trim();
                    Property<?> property = block.getStateDefinition() == null ? null
                            : block.getStateDefinition().getProperty(name);
                    if (property == null)
                        throw UNKNOWN_PROPERTY.create(name);
                    state = with(state, property, value, named);
                }
            }
            rest = close + 1;
        }
        String tail = s.substring(rest).trim();
        // The NBT text is only checked for its outer braces and then dropped; Minecraft parses it
        // as a compound tag and returns it as a third field of the result.
        if (!tail.isEmpty()) {
            if (!tail.startsWith("{") || !tail.endsWith("}"))
                throw MALFORMED.create();
            if (!allowNbt)
                throw NBT_NOT_ALLOWED.create();
        }
        return new BlockResult(state, named);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value,
            Map<Property<?>, Comparable<?>> named) throws CommandSyntaxException {
        T parsed = property.parse(value).orElse(null);
        if (parsed == null)
            throw INVALID_VALUE.create(value);
        // A property named twice just takes the later value here, while Minecraft rejects a
        // property that is set more than once.
        named.put(property, parsed);
        return state.m_61124_(property, parsed);
    }
}
