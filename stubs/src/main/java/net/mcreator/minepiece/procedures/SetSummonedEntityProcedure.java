// Stand-in for net.mcreator.minepiece.procedures.SetSummonedEntityProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class SetSummonedEntityProcedure {
    /** Links a summoned entity to its summoner in the host mod; the stand-in does nothing. */
    public static void execute(Entity entity, Entity summoned) {
    }
}
