// Stand-in for net.mcreator.minepiece.procedures.ResetCounterProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ResetCounterProcedure {
    /** Resets the host mod's counter state of an entity; the stand-in does nothing. */
    public static void execute(Entity entity) {
    }
}
