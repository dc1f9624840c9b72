// Stand-in for net.mcreator.minepiece.procedures.DamageFixProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class DamageFixProcedure {
    /** Adjusts the "Damage" value in the entity's persistent data in the host mod; the stand-in leaves it as it is. */
    public static void execute(Entity entity) {
    }
}
