// Stand-in for net.mcreator.minepiece.procedures.LogicOverlayFlyProcedure (a host HUD overlay procedure; the stand-in answers false).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class LogicOverlayFlyProcedure {
    public static boolean execute(Entity entity) {
        return false;
    }
}
