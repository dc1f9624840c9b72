// Stand-in for net.mcreator.minepiece.procedures.LogicStartProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class LogicStartProcedure {
    /** Whether the mob's skill logic may run by the host mod's rules; the stand-in allows it. */
    public static boolean execute(Entity entity) {
        return entity != null;
    }
}
