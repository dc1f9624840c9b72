// Stand-in for net.mcreator.minepiece.procedures.RotateEntityProcedure (written from the mod's callers).
package net.mcreator.minepiece.procedures;

import net.minecraft.world.entity.Entity;

public class RotateEntityProcedure {
    /** Turns the entity's yaw and pitch toward the point. */
    public static void execute(double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        double dx = x - entity.m_20185_(), dy = y - (entity.m_20186_() + entity.m_20206_() * 0.85), dz = z - entity.m_20189_();
        entity.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        entity.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
