// Stand-in for net.mcreator.minepiece.procedures.SetRangedAmmoProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class SetRangedAmmoProcedure {
    /** Sets up a ranged projectile fired by an owner in the host mod; the stand-in does nothing. */
    public static void execute(Entity owner, Entity projectile) {
    }
}
