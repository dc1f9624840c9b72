// Stand-in for net.mcreator.minepiece.procedures.OOverlayComboProcedure (a host HUD overlay procedure; the stand-in answers "").
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class OOverlayComboProcedure {
    public static String execute(Entity entity) {
        return "";
    }
}
