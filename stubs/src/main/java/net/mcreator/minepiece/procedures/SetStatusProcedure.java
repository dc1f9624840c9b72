// Stand-in for net.mcreator.minepiece.procedures.SetStatusProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class SetStatusProcedure {
    /** Sets a mob's stats in the host mod; the stand-in does nothing. */
    public static void execute(Entity entity, double health, double attack, double armor, double speed) {
    }
}
