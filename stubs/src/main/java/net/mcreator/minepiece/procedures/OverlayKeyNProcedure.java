// Stand-in for net.mcreator.minepiece.procedures.OverlayKeyNProcedure (a host HUD overlay procedure; the stand-in answers "").
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class OverlayKeyNProcedure {
    public static String execute(Entity entity) {
        return "";
    }
}
