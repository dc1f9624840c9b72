// Stand-in for net.mcreator.minepiece.procedures.MemberFireProcedure (a class the mod's mixins target).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class MemberFireProcedure {
    /** Dismisses the crew member shown in the team screen in the host mod; the stand-in does nothing. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
