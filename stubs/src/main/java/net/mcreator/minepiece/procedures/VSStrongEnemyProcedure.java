// Stand-in for net.mcreator.minepiece.procedures.VSStrongEnemyProcedure (written from the mod's callers): the host's test of whether a target counts as a strong enemy.
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class VSStrongEnemyProcedure {
    /** The stand-in counts no target as strong. */
    public static boolean execute(Entity entity, Entity target) {
        return false;
    }
}
