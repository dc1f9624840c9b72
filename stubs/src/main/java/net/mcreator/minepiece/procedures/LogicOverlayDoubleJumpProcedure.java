// Stand-in for net.mcreator.minepiece.procedures.LogicOverlayDoubleJumpProcedure (a host HUD overlay procedure; the stand-in answers false).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class LogicOverlayDoubleJumpProcedure {
    public static boolean execute(Entity entity) {
        return false;
    }
}
