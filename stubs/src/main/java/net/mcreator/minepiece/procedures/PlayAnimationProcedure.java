// Stand-in for net.mcreator.minepiece.procedures.PlayAnimationProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PlayAnimationProcedure {
    /** Plays the animation named by the entity's animation attributes; the stand-in draws nothing. */
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
