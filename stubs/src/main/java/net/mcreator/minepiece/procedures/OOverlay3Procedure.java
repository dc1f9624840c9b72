// Stand-in for net.mcreator.minepiece.procedures.OOverlay3Procedure (a host HUD overlay procedure; the stand-in answers "").
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class OOverlay3Procedure {
    public static String execute(Entity entity) {
        return "";
    }
}
