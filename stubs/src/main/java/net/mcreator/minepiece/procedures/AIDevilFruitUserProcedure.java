// Stand-in for net.mcreator.minepiece.procedures.AIDevilFruitUserProcedure (the host mod's devil-fruit-user AI step).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class AIDevilFruitUserProcedure {
    /** Runs the host mod's fruit-user AI for a mob; the stand-in has none. */
    public static void execute(Entity entity) {
    }
}
