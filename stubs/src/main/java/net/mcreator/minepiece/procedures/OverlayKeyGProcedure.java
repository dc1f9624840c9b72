// Stand-in for net.mcreator.minepiece.procedures.OverlayKeyGProcedure (a host HUD overlay procedure; the stand-in answers "").
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class OverlayKeyGProcedure {
    public static String execute(Entity entity) {
        return "";
    }
}
