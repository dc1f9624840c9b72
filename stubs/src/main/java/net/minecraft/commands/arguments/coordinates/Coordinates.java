// Stand-in for net.minecraft.commands.arguments.coordinates.Coordinates: a typed position, absolute or relative to the source.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Lacks Minecraft's rotation getter.
 */
public interface Coordinates {
    /** The position for a source. */
    Vec3 m_119566_(CommandSourceStack source);

    /** The block position for a source. */
    BlockPos m_119568_(CommandSourceStack source);

    boolean m_119569_();

    boolean m_119570_();

    boolean m_119571_();
}
