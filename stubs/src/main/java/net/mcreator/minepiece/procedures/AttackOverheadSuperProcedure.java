// Stand-in for net.mcreator.minepiece.procedures.AttackOverheadSuperProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AttackOverheadSuperProcedure {
    /** The host's skill step: the super overhead attack; the stand-in host runs no attack. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
