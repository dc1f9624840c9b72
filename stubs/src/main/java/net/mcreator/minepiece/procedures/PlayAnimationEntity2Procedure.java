// Stand-in for net.mcreator.minepiece.procedures.PlayAnimationEntity2Procedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class PlayAnimationEntity2Procedure {
    /** Plays a named animation on an entity in the host mod; the stand-in does nothing. */
    public static void execute(Entity entity, String animation) {
    }
}
