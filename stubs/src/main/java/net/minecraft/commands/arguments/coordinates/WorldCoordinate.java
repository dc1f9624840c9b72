// Stand-in for net.minecraft.commands.arguments.coordinates.WorldCoordinate: one axis, absolute ("5") or relative ("~", "~-2").
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class WorldCoordinate {
    public static final SimpleCommandExceptionType f_120859_ = new SimpleCommandExceptionType(new LiteralMessage("Expected a coordinate"));
    public static final SimpleCommandExceptionType f_120860_ = new SimpleCommandExceptionType(new LiteralMessage("Expected a block position"));

    private final boolean relative;
    private final double value;

    public WorldCoordinate(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    /** The value along the axis, from the source's own value on that axis. */
    public double m_120867_(double source) {
        return relative ? value + source : value;
    }

    public boolean m_120866_() {
        return relative;
    }

    private static boolean isRelative(StringReader reader) {
        if (reader.canRead() && reader.peek() == '~') {
            reader.skip();
            return true;
        }
        return false;
    }

    /** Reads a block coordinate: an integer, or "~" with an optional offset. */
    public static WorldCoordinate m_120869_(StringReader reader) throws CommandSyntaxException {
        // A '^' here gives the expected-position error, while Minecraft reports that world and
        // local coordinates cannot be mixed.
        if (reader.canRead() && reader.peek() == '^')
            throw f_120860_.createWithContext(reader);
        if (!reader.canRead())
            throw f_120860_.createWithContext(reader);
        boolean relative = isRelative(reader);
        double value = 0;
        if (reader.canRead() && reader.peek() != ' ')
            value = relative ? reader.readDouble() : reader.readInt();
        else if (!relative)
            throw f_120860_.createWithContext(reader);
        return new WorldCoordinate(relative, value);
    }

    /** Reads a coordinate: a number (block centres for whole numbers when asked), or "~" with an optional offset. */
    public static WorldCoordinate m_120871_(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        // Same difference as the block reader: Minecraft gives its mixed-coordinates error for '^'
        // instead.
        if (reader.canRead() && reader.peek() == '^')
            throw f_120859_.createWithContext(reader);
        if (!reader.canRead())
            throw f_120859_.createWithContext(reader);
        boolean relative = isRelative(reader);
        int start = reader.getCursor();
        double value = 0;
        if (reader.canRead() && reader.peek() != ' ') {
            value = reader.readDouble();
            String text = reader.getString().substring(start, reader.getCursor());
            if (!relative && !text.contains(".") && centerCorrect)
                value += 0.5;
        } else if (!relative) {
            throw f_120859_.createWithContext(reader);
        }
        return new WorldCoordinate(relative, value);
    }
}
