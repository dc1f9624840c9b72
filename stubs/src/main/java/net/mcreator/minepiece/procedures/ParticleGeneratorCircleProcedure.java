// Stand-in for net.mcreator.minepiece.procedures.ParticleGeneratorCircleProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.level.LevelAccessor;

public class ParticleGeneratorCircleProcedure {
    /** The host mod's circle of particles between two points; nothing is drawn in the stand-in. */
    public static void execute(LevelAccessor world, double count, double angle, double a, double b, double radius,
            double x1, double x2, double y1, double y2, double yaw, double z1, double z2, String particle) {
    }
}
