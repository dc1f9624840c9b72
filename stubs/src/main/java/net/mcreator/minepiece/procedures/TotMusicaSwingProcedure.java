// Stand-in for net.mcreator.minepiece.procedures.TotMusicaSwingProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class TotMusicaSwingProcedure {
    /** The host's skill step, run by an NPC skill each tick; the stand-in host runs no attack. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
