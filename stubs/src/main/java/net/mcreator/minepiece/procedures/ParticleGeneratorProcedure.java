// Stand-in for net.mcreator.minepiece.procedures.ParticleGeneratorProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.level.LevelAccessor;

public class ParticleGeneratorProcedure {
    /** The host mod's stream of particles between two points; nothing is drawn in the stand-in. */
    public static void execute(LevelAccessor world, double count, double a, double b, double spread,
            double x1, double x2, double y1, double y2, double z1, double z2, String particle) {
    }
}
