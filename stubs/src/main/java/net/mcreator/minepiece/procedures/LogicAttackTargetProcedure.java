// Stand-in for net.mcreator.minepiece.procedures.LogicAttackTargetProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class LogicAttackTargetProcedure {
    /** Whether the mob may keep attacking its target by the host mod's rules; the stand-in allows it. */
    public static boolean execute(Entity entity) {
        return entity != null;
    }
}
