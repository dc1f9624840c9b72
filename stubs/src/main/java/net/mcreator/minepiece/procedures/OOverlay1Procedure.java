// Stand-in for net.mcreator.minepiece.procedures.OOverlay1Procedure (a host HUD overlay procedure; the stand-in answers "").
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class OOverlay1Procedure {
    public static String execute(Entity entity) {
        return "";
    }
}
