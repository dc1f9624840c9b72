// Stand-in for net.minecraft.commands.arguments.coordinates.WorldCoordinates: three world axes, each absolute or relative.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class WorldCoordinates implements Coordinates {
    private final WorldCoordinate x;
    private final WorldCoordinate y;
    private final WorldCoordinate z;

    public WorldCoordinates(WorldCoordinate x, WorldCoordinate y, WorldCoordinate z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private double[] resolve(CommandSourceStack source) {
        // A null source, or one with no position, resolves against the origin here; Minecraft
        // reads the source's position directly.
        Vec3 pos = source == null || source.m_81371_() == null ? Vec3.f_82478_ : source.m_81371_();
        return new double[] { x.m_120867_(pos.f_82479_), y.m_120867_(pos.f_82480_), z.m_120867_(pos.f_82481_) };
    }

    @Override
    public Vec3 m_119566_(CommandSourceStack source) {
        double[] p = resolve(source);
        return new Vec3(p[0], p[1], p[2]);
    }

    @Override
    public BlockPos m_119568_(CommandSourceStack source) {
        double[] p = resolve(source);
        return new BlockPos((int) Math.floor(p[0]), (int) Math.floor(p[1]), (int) Math.floor(p[2]));
    }

    @Override
    public boolean m_119569_() {
        return x.m_120866_();
    }

    @Override
    public boolean m_119570_() {
        return y.m_120866_();
    }

    @Override
    public boolean m_119571_() {
        return z.m_120866_();
    }

    /** Reads three block coordinates. */
    public static WorldCoordinates m_120887_(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.m_120869_(reader);
        // A missing second or third axis gives the expected-position error here, where Minecraft
        // reports an incomplete position that needs three coordinates.
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw WorldCoordinate.f_120860_.createWithContext(reader);
        }
        reader.skip();
        WorldCoordinate y = WorldCoordinate.m_120869_(reader);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw WorldCoordinate.f_120860_.createWithContext(reader);
        }
        reader.skip();
        WorldCoordinate z = WorldCoordinate.m_120869_(reader);
        return new WorldCoordinates(x, y, z);
    }

    /** Reads three coordinates. */
    public static WorldCoordinates m_120889_(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.m_120871_(reader, centerCorrect);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw WorldCoordinate.f_120859_.createWithContext(reader);
        }
        reader.skip();
        WorldCoordinate y = WorldCoordinate.m_120871_(reader, false);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw WorldCoordinate.f_120859_.createWithContext(reader);
        }
        reader.skip();
        WorldCoordinate z = WorldCoordinate.m_120871_(reader, centerCorrect);
        return new WorldCoordinates(x, y, z);
    }
}
