// Stand-in for net.mcreator.minepiece.procedures.ChangeTechniqueTestProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ChangeTechniqueTestProcedure {
    /** The host's test whether technique {@code slot} (of {@code cost}, for character {@code skill}) is blocked for the entity; the stand-in blocks none. */
    public static boolean execute(LevelAccessor world, Entity entity, ItemStack hand, double cost, double slot, double skill) {
        return false;
    }
}
