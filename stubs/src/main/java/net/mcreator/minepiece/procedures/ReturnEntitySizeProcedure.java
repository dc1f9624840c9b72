// Stand-in for net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class ReturnEntitySizeProcedure {
    /** The entity's size factor in the host mod; every entity is of normal size (1) in the stand-in. */
    public static double execute(Entity entity) {
        return 1.0;
    }
}
